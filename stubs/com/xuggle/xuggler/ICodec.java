package com.xuggle.xuggler;

/**
 * Stand-in for Xuggler's ICodec. It holds the codec ids the recorder names and describes what the
 * stand-in writer really does with each: every video id is encoded as H.264 by jcodec, every audio
 * id is stored as uncompressed 16-bit PCM, always in an MP4 container.
 */
public class ICodec
{
    public enum ID
    {
        CODEC_ID_H264,
        CODEC_ID_FFV1,
        CODEC_ID_FFVHUFF,
        CODEC_ID_AAC,
        CODEC_ID_MP3,
        CODEC_ID_PCM_S16LE
    }

    private final ID id;

    private ICodec(ID id)
    {
        this.id = id;
    }

    /**
     * Every id is accepted, so the result is null only for a null id.
     */
    public static ICodec findEncodingCodec(ID id)
    {
        return id == null ? null : new ICodec(id);
    }

    public String getName()
    {
        return id.name().substring("CODEC_ID_".length()).toLowerCase();
    }

    public String getLongName()
    {
        switch (id)
        {
            case CODEC_ID_H264:
            case CODEC_ID_FFV1:
            case CODEC_ID_FFVHUFF:
                return "written as H.264 in MP4 by jcodec";
            default:
                return "written as PCM signed 16-bit little-endian in MP4 by jcodec";
        }
    }
}
