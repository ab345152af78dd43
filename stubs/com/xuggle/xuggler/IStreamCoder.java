package com.xuggle.xuggler;

/**
 * Stand-in for Xuggler's IStreamCoder, as an audio decoder only: PCM bytes need no decoding, so
 * decodeAudio copies the packet's bytes into the samples and returns how many it took.
 */
public class IStreamCoder
{
    public enum Direction
    {
        DECODING
    }

    public enum Flags
    {
        FLAG_QSCALE
    }

    private int channels = 1;

    private IStreamCoder()
    {
    }

    public static IStreamCoder make(Direction direction, ICodec.ID codec)
    {
        return new IStreamCoder();
    }

    public void setChannels(int channels)
    {
        this.channels = channels;
    }

    public void setFlag(Flags flag, boolean value)
    {
    }

    public int open()
    {
        return 0;
    }

    /**
     * Replaces the samples' content with the packet's bytes from offset on, as many as fit, and
     * returns that count. Bytes that cannot fit at all are dropped and counted as used, so a caller
     * looping until the packet is used up always ends.
     */
    public int decodeAudio(IAudioSamples samples, IPacket packet, int offset)
    {
        int remaining = Math.max(packet.size - offset, 0);
        int count = Math.min(remaining, samples.data.length);
        if (count == 0)
        {
            return remaining;
        }
        System.arraycopy(packet.data, offset, samples.data, 0, count);
        samples.setComplete(true, count / (2 * channels), 0, channels, IAudioSamples.Format.FMT_S16, 0);
        return count;
    }

    public int close()
    {
        return 0;
    }

    public void delete()
    {
    }
}
