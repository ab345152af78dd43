package unnamed;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the game's local player: it moves by its movement input b, sends chat through its
 * network handler a, and shows chat messages in the game's chat.
 */
public class ayk extends qx
{
    protected Minecraft bO;

    public axz a;
    public azt b = new azt();
    public String bQ;

    // last position and rotation sent to the server
    public float bs;
    public double bt, bu, bv;
    public float bw, bx;

    public ayk(Minecraft minecraft, xv world, Session session, axz handler)
    {
        super(world);
        bO = minecraft;
        a = handler;
        bQ = session != null ? session.b : "Player";
    }

    @Override
    protected void b(float strafe, float forward)
    {
        b.a();
        bC = b.a * 0.2F;
        bD = b.b * 0.2F;
    }

    // sends a chat line typed by the player
    public void a(String text)
    {
        a.c(new cv(text));
    }

    // shows a chat message to this player
    public void c(String message)
    {
        bO.v.b().a(message);
    }

    // eye height
    public float e()
    {
        return 1.62F;
    }
}
