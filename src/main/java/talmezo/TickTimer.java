package talmezo;

/**
 * Counts the ticks of a timed action: tick() moves one tick forward, getProgress() is the elapsed
 * fraction 0..1, reset() goes back to the start.
 */
public class TickTimer
{
    private long duration;
    private long elapsed = 0;

    public TickTimer(long duration)
    {
        this.duration = duration;
    }

    public void tick()
    {
        elapsed++;
    }

    public double getProgress()
    {
        return duration <= 0 ? 1.0D : Math.min(1.0D, (double) elapsed / duration);
    }

    public void reset()
    {
        elapsed = 0;
    }

    public boolean isFinished()
    {
        return elapsed >= duration;
    }

    public long getTicks()
    {
        return duration;
    }

    public long getElapsedTicks()
    {
        return elapsed;
    }

    public long getDuration()
    {
        return getTicks();
    }
}
