package unnamed;

/**
 * Stand-in for the game's world provider: a is its world, a(time, partial) the sky's phase of the
 * day (0 noon, 0.5 midnight), which the world reads each frame.
 */
public class aaj
{
    public xv a;

    // no sky light, hell, has no sky; type, dimension id; sky brightness; light table
    public boolean b, c, d;
    public int e, f;
    public float g = 1.0F;
    public float[] h = new float[16];

    public String l()
    {
        return "Overworld";
    }

    public float a(long time, float partial)
    {
        float phase = ((float)(time % 24000L) + partial) / 24000.0F - 0.25F;
        if (phase < 0.0F)
            phase += 1.0F;
        if (phase > 1.0F)
            phase -= 1.0F;
        float linear = phase;
        phase = 1.0F - (float)((Math.cos(phase * Math.PI) + 1.0D) / 2.0D);
        return linear + (phase - linear) / 3.0F;
    }
}
