package unnamed;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the game's button: a width, b height, c x, d y, e text, f id, g enabled, h visible.
 */
public class ast extends Gui
{
    public int a, b, c, d;
    public String e;
    public int f;
    public boolean g = true;
    public boolean h = true;

    public ast(int id, int x, int y, int width, int height, String text)
    {
        f = id;
        c = x;
        d = y;
        a = width;
        b = height;
        e = text;
    }

    public void a(Minecraft minecraft, int mouseX, int mouseY)
    {
        if (!h)
            return;
        boolean over = mouseX >= c && mouseY >= d && mouseX < c + a && mouseY < d + b;
        a(c, d, c + a, d + b, g ? (over ? 0xFF7080C0 : 0xFF606060) : 0xFF303030);
        a(minecraft.p, e, c + a / 2, d + (b - 8) / 2, g ? 0xFFFFFF : 0xA0A0A0);
    }

    // press test
    public boolean c(Minecraft minecraft, int mouseX, int mouseY)
    {
        return g && h && mouseX >= c && mouseY >= d && mouseX < c + a && mouseY < d + b;
    }

    // mouse released
    public void a(int mouseX, int mouseY)
    {
    }
}
