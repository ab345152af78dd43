package unnamed;

/**
 * Stand-in for the game's timer: a() counts the whole ticks b due since the last call and keeps
 * the fraction c of the next one.
 */
public class asr
{
    private float d;
    private long e;
    public int b;
    public float c;

    public asr(float ticksPerSecond)
    {
        d = ticksPerSecond;
        e = System.nanoTime();
    }

    public void a()
    {
        long now = System.nanoTime();
        c += (now - e) / 1.0E9F * d;
        e = now;
        b = (int)c;
        c -= b;
        if (b > 10)
            b = 10;
    }
}
