package com.xuggle.xuggler;

/**
 * Stand-in for Xuggler's IPacket: a byte array holding raw PCM bytes read from the microphone,
 * handed to IStreamCoder.decodeAudio.
 */
public class IPacket
{
    byte[] data;
    int size;

    private IPacket(int capacity)
    {
        data = new byte[capacity];
    }

    public static IPacket make(int capacity)
    {
        return new IPacket(capacity);
    }

    /**
     * Copies length bytes of src, from srcPos, into this packet at destPos.
     */
    public void put(byte[] src, int srcPos, int destPos, int length)
    {
        System.arraycopy(src, srcPos, data, destPos, length);
    }

    public void setComplete(boolean complete, int size)
    {
        this.size = complete ? size : 0;
    }

    public void delete()
    {
        data = null;
        size = 0;
    }
}
