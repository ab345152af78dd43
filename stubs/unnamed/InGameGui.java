package unnamed;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the game's in-game overlay: b() is the chat, a(partial) draws its last lines.
 */
public class InGameGui extends Gui
{
    private Minecraft a;
    private ChatGui c = new ChatGui();

    public InGameGui(Minecraft minecraft)
    {
        a = minecraft;
    }

    public ChatGui b()
    {
        return c;
    }

    public void a(float partial)
    {
        for (int i = 0; i < c.a.size() && i < 10; ++i)
            b(a.p, (String)c.a.get(i), 2, a.d - 40 - i * 9, 0xFFFFFF);
    }
}
