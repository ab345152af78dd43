package com.xuggle.mediatool;

/**
 * Stand-in for Xuggler's ToolFactory: makes the jcodec-backed IMediaWriter.
 */
public class ToolFactory
{
    /**
     * The file is created when the video stream is added.
     */
    public static IMediaWriter makeWriter(String path)
    {
        return new IMediaWriter(path);
    }
}
