package unnamed;

/**
 * Stand-in for the game's math helper: square root, sine and cosine.
 */
public class ke
{
    public static float a(double value)
    {
        return (float)Math.sqrt(value);
    }

    public static float a(float angle)
    {
        return (float)Math.sin(angle);
    }

    public static float b(float angle)
    {
        return (float)Math.cos(angle);
    }
}
