package unnamed;

/**
 * Stand-in for the game's vector: c, d, e are x, y, z.
 */
public class aob
{
    public double c;
    public double d;
    public double e;

    public aob(double x, double y, double z)
    {
        c = x;
        d = y;
        e = z;
    }
}
