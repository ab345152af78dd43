package com.xuggle.xuggler;

/**
 * Stand-in for Xuggler's IAudioSamples: a byte array of interleaved signed 16-bit little-endian
 * samples, filled by IStreamCoder.decodeAudio and read by the media writer through getBytes.
 */
public class IAudioSamples
{
    public enum Format
    {
        FMT_S16
    }

    byte[] data;
    private long numSamples;
    private long pts;

    private IAudioSamples(int numSamples, int channels)
    {
        data = new byte[numSamples * channels * 2];
    }

    /**
     * Room for numSamples samples on each of the channels.
     */
    public static IAudioSamples make(int numSamples, int channels)
    {
        return new IAudioSamples(numSamples, channels);
    }

    public void setComplete(boolean complete, long numSamples, int sampleRate, int channels, Format format, long pts)
    {
        this.numSamples = complete ? numSamples : 0;
        this.pts = pts;
    }

    public long getNumSamples()
    {
        return numSamples;
    }

    public Format getFormat()
    {
        return Format.FMT_S16;
    }

    public long getPts()
    {
        return pts;
    }

    /**
     * The whole backing array; the first getNumSamples() * channels * 2 bytes are valid.
     */
    public byte[] getBytes()
    {
        return data;
    }

    public void delete()
    {
        data = null;
        numSamples = 0;
    }
}
