package unnamed;

/**
 * Stand-in for the game's player position packet. The server sends it with e (has position) true
 * and c (stance offset) 0.
 */
public class ds extends eg
{
    public double a, b, d;
    public double c;
    public float f, g;
    public boolean e;

    public ds(double x, double y, double z, float yaw, float pitch)
    {
        a = x;
        b = y;
        d = z;
        f = yaw;
        g = pitch;
        e = true;
    }

    public void a(eh handler)
    {
        handler.a(this);
    }
}
