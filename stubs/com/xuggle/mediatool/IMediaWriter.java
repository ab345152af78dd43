package com.xuggle.mediatool;

import com.xuggle.xuggler.IAudioSamples;
import com.xuggle.xuggler.ICodec;
import com.xuggle.xuggler.IRational;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.jcodec.api.transcode.AudioFrameWithPacket;
import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.AWTUtil;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for Xuggler's IMediaWriter, backed by jcodec. Whatever the file extension (.mp4, .mov,
 * .avi ...), the file is an MP4 container with one H.264 video track; codec ids jcodec cannot
 * write (FFV1, FFVHUFF ...) are encoded as H.264 too. Each encodeVideo call adds one frame at its
 * timestamp; it lasts until the next frame's timestamp, the last one for one interval of the frame
 * rate given to addVideoStream. Sound given to encodeAudio is stored as an uncompressed 16-bit PCM
 * track in the same file, whatever audio codec was asked for (AAC, MP3 ...). Streams are single:
 * the stream indexes are not checked.
 */
public class IMediaWriter
{
    private static final Logger log = LoggerFactory.getLogger(IMediaWriter.class);
    // the video track's clock, in units a second
    private static final int TIMESCALE = 90000;

    private final String path;
    private SinkImpl sink;
    private Transform toYuv;
    private int width;
    private int height;
    private IRational frameRate;
    private long frameCount;
    // the last frame, written once the next one's timestamp gives its duration
    private VideoFrameWithPacket pending;
    private int audioChannels;
    private int audioSampleRate;
    private long audioSampleCount;

    IMediaWriter(String path)
    {
        this.path = path;
    }

    /**
     * Creates the file. Throws RuntimeException when it cannot be opened.
     */
    public int addVideoStream(int inputIndex, int streamId, ICodec.ID codec, IRational frameRate, int width, int height)
    {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        if (codec != ICodec.ID.CODEC_ID_H264)
        {
            log.warn("{} is not available, H.264 is written instead", codec);
        }
        try
        {
            sink = SinkImpl.createWithStream(NIOUtils.writableChannel(new File(path)), Format.MOV, Codec.H264, Codec.PCM);
            sink.init();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot open " + path, e);
        }
        toYuv = ColorUtil.getTransform(ColorSpace.RGB, sink.getInputColor());
        log.info("Opened {}: H.264 {}x{} at {}/{} fps in MP4", path, width, height, frameRate.getNumerator(), frameRate.getDenominator());
        return inputIndex;
    }

    public int addAudioStream(int inputIndex, int streamId, ICodec.ID codec, int channels, int sampleRate)
    {
        audioChannels = channels;
        audioSampleRate = sampleRate;
        log.info("Audio {} is written as PCM 16-bit, {} channels at {} Hz", codec, channels, sampleRate);
        return inputIndex;
    }

    /**
     * Adds the image as the next frame at its timestamp, scaled first if it is not the stream's size.
     */
    public void encodeVideo(int streamIndex, BufferedImage image, long timeStamp, TimeUnit timeUnit)
    {
        if (image.getWidth() != width || image.getHeight() != height)
        {
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
            scaled.getGraphics().drawImage(image, 0, 0, width, height, null);
            image = scaled;
        }
        Picture yuv = Picture.create(width, height, sink.getInputColor());
        toYuv.transform(AWTUtil.fromBufferedImageRGB(image), yuv);
        long pts = Math.round(timeUnit.toNanos(timeStamp) / 1e9 * TIMESCALE);
        Packet packet = Packet.createPacket(null, pts, TIMESCALE, 0, frameCount, Packet.FrameType.KEY, null);
        writePending(pts);
        pending = new VideoFrameWithPacket(packet, new PixelStore.LoanerPicture(yuv, 1));
        frameCount++;
    }

    // writes the pending frame, lasting until end
    private void writePending(long end)
    {
        if (pending == null)
        {
            return;
        }
        Packet packet = pending.getPacket();
        packet.setDuration(end - packet.getPts());
        try
        {
            sink.outputVideoFrame(pending);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot write to " + path, e);
        }
        pending = null;
    }

    /**
     * Appends the samples to the PCM track; ignored before addAudioStream.
     */
    public void encodeAudio(int streamIndex, IAudioSamples samples)
    {
        int count = (int) samples.getNumSamples();
        if (audioChannels == 0 || count == 0)
        {
            return;
        }
        AudioFormat format = new AudioFormat(audioSampleRate, 16, audioChannels, true, false);
        ByteBuffer data = ByteBuffer.wrap(samples.getBytes(), 0, count * audioChannels * 2);
        Packet packet = Packet.createPacket(null, audioSampleCount, audioSampleRate, count, 0, Packet.FrameType.KEY, null);
        try
        {
            sink.outputAudioFrame(new AudioFrameWithPacket(new AudioBuffer(data, format, count), packet));
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot write to " + path, e);
        }
        audioSampleCount += count;
    }

    public void flush()
    {
    }

    /**
     * Writes the MP4 header and closes the file. A file without frames is left unfinished.
     */
    public void close()
    {
        if (sink == null)
        {
            return;
        }
        if (pending != null)
        {
            writePending(pending.getPacket().getPts() + (long) TIMESCALE * frameRate.getDenominator() / frameRate.getNumerator());
        }
        try
        {
            sink.finish();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot finish " + path, e);
        }
        sink = null;
        log.info("Closed {}: {} frames, {} audio samples", path, frameCount, audioSampleCount);
    }
}
