package talmezo;

import java.util.Arrays;

/**
 * Keeps a rolling window of the last 20 frame times in nanoseconds, plus the packets counted
 * between ticks in each slot.
 */
public class FrameCounter
{
    public long lastNanos = 0;

    int windowSize = 20;
    long[] frameTimes = new long[windowSize];

    public int frameIndex = 0;
    public long totalNanos = 0;
    public long frameCount = 0;

    long[] packetCounts = new long[windowSize];
    public long packetTotal = 0;

    public FrameCounter()
    {
        Arrays.fill(frameTimes, 0);
        Arrays.fill(packetCounts, 0);
        lastNanos = System.nanoTime();
    }

    public void tick()
    {
        frameCount++;
        long now = System.nanoTime();
        long delta = now - lastNanos;
        lastNanos = now;

        // The old slot is subtracted before it is overwritten, so totalNanos stays the sum of the
        // window.
        totalNanos -= frameTimes[frameIndex];
        totalNanos += delta;
        frameTimes[frameIndex] = delta;
        frameIndex = (frameIndex == windowSize - 1) ? 0 : frameIndex + 1;

        // Clears the slot that addPackets fills next, dropping packets older than the window from
        // packetTotal.
        packetTotal -= packetCounts[frameIndex];
        packetCounts[frameIndex] = 0;
    }

    public void addPackets(long count)
    {
        packetTotal += count;
        packetCounts[frameIndex] += count;
    }

    public float getPacketRate()
    {
        if (frameCount > 0 && totalNanos > 0)
            return 1e9f * packetTotal / totalNanos;
        return 0.0f;
    }

    public float getFps()
    {
        if (frameCount > 0 && totalNanos > 0)
        {
            // Before 20 frames have passed, only the frames seen are averaged; 10 frames in 0.5 s
            // give 20 fps.
            int rollingCount = (int) frameCount < windowSize ? (int) frameCount : windowSize;
            return (1e9f / ((float) totalNanos / rollingCount));
        }
        return 0.0f;
    }
}
