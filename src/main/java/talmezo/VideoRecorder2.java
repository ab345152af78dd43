/*
 * Encodes captured frames, and optionally microphone audio, into a video file with Xuggler on a
 * worker thread. The calls are expected in this order: start sets up the writer, buffers and two
 * queues; startAudio opens the microphone; startThread launches run. run fills freeFrames with
 * bufferCount buffers and then encodes whatever arrives in pendingFrames. A producer takes buffers
 * with pollFreeFrame, fills them and queues them on pendingFrames, and writeFrame returns each
 * buffer to freeFrames once its pixels are copied. awaitResult queues the stopFrame sentinel and
 * joins the thread, whose run then calls finish to close the writer and rename the output.
 */
package talmezo;

import com.xuggle.mediatool.IMediaWriter;
import com.xuggle.mediatool.ToolFactory;
import com.xuggle.xuggler.IAudioSamples;
import com.xuggle.xuggler.ICodec;
import com.xuggle.xuggler.IPacket;
import com.xuggle.xuggler.IRational;
import com.xuggle.xuggler.IStreamCoder;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class VideoRecorder2 implements Runnable {

    private String outputPath;

    private int width;
    private int height;
    private int fps;
    private boolean recordAudio;

    private IMediaWriter writer;
    private int videoStreamIndex = 0;
    private int videoStreamId = 0;
    private int audioStreamIndex = 1;
    private int audioStreamId = 1;

    /**
     * Both hold width*height*3 bytes, three per pixel; flippedBytes receives the rows of
     * frameBytes in reverse order.
     */
    private byte[] frameBytes;
    private byte[] flippedBytes;
    private BufferedImage frameImage;
    private ColorModel colorModel;
    private int[] bandOffsets;
    /**
     * Sentinel compared by identity in run; it ends the loop and is never encoded.
     */
    private PixelBuffer stopFrame = new PixelBuffer();
    /**
     * Capacity is bufferCount+1 = 5, so as long as only the four prefilled buffers circulate,
     * pendingFrames keeps a free slot for stopFrame.
     */
    public ArrayBlockingQueue freeFrames = null;
    public ArrayBlockingQueue pendingFrames = null;
    private Thread worker = null;

    public long frameCount;
    /**
     * Set by run when anything in it throws; resultFileName then stays null.
     */
    public boolean failed = false;
    public Throwable failure = null;

    private int audioChannels = 2;
    /**
     * Measured in bytes: at 4 bytes per stereo 16-bit frame this is 25000 sample frames, about
     * 0.57 s at 44100 Hz.
     */
    private int audioBufferSize = 100000;

    private byte[] audioBuffer = null;
    private IStreamCoder audioDecoder = null;
    private IPacket audioPacket = null;
    private IAudioSamples audioSamples = null;
    private TargetDataLine microphone = null;
    public long lastTimestamp;
    private String resultFileName = null;

    private long startTime = 0;
    private final int bufferCount = 4;

    public VideoRecorder2() {
    }

    public boolean start(final String fileName, final int width, final int height, final int fps, final Mixer.Info audio, final ICodec.ID soundCodec,
            final ICodec.ID codec, final int imageType) {
        this.outputPath = fileName;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.recordAudio = (audio != null);
        ErrorLogger.info(String.format("Starting record fps=%d w=%d h=%d codec=%s sound=%s file=%s", fps, width, height, codec.toString(),
                (recordAudio ? audio.getName() : "no"), fileName));

        writer = ToolFactory.makeWriter(outputPath);
        writer.addVideoStream(videoStreamIndex, videoStreamId, codec, IRational.make(fps, 1), width, height);

        if (recordAudio) {
            // Signed 16-bit little-endian stereo at 44100 Hz with 4 bytes per frame, matching the
            // PCM_S16LE decoder set up below.
            final AudioFormat inputAudioFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 44100, 16, 2, 4, 44100, false);
            try {
                microphone = AudioSystem.getTargetDataLine(inputAudioFormat, audio);
                audioBuffer = new byte[audioBufferSize];
                writer.addAudioStream(audioStreamIndex, audioStreamId, soundCodec, audioChannels, 44100);

                audioDecoder = IStreamCoder.make(IStreamCoder.Direction.DECODING, ICodec.ID.CODEC_ID_PCM_S16LE);
                audioDecoder.setChannels(audioChannels);
                audioDecoder.setFlag(IStreamCoder.Flags.FLAG_QSCALE, false);
                audioDecoder.open();
                audioPacket = IPacket.make(audioBufferSize);
                audioSamples = IAudioSamples.make(audioBufferSize, audioChannels);
            } catch (LineUnavailableException e) {
                ErrorLogger.infoWithCause("Sound problem", e);
                microphone = null;
                this.recordAudio = false;
            }
        }

        frameBytes = new byte[width * height * 3];
        flippedBytes = new byte[width * height * 3];
        frameImage = new BufferedImage(width, height, imageType);

        // Only TYPE_3BYTE_BGR is accepted; any other type throws Error after the writer and audio
        // have already been set up.
        if (imageType == BufferedImage.TYPE_3BYTE_BGR) {
            // Offsets {2,1,0} read red from byte 2, green from byte 1 and blue from byte 0 of each
            // pixel, so pixel bytes are expected in B, G, R order.
            bandOffsets = new int[] { 2, 1, 0 };
            final ColorSpace colorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
            final int[] bits = new int[] { 8, 8, 8 };
            colorModel = new ComponentColorModel(colorSpace, bits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

            freeFrames = new ArrayBlockingQueue(bufferCount + 1);
            pendingFrames = new ArrayBlockingQueue(bufferCount + 1);
        } else {
            throw new Error("CameraStudio: unsupported frame format");
        }

        frameCount = 0;
        lastTimestamp = 0;
        return true;
    }

    /**
     * Runs on the worker thread after the sentinel arrives. With no frames written it returns the
     * output name unchanged; otherwise it renames VideoRecorder's file in the video folder to a
     * name that carries the formatted lastTimestamp.
     */
    public String finish() {
        writer.flush();
        writer.close();
        writer = null;

        if (this.recordAudio) {
            microphone.stop();
            microphone.close();
            microphone = null;
            audioDecoder.close();
        }

        releaseBuffers();

        if (frameCount == 0) {
            return new File(outputPath).getName();
        }

        final File videoFolder = ConfigOption.VIDEO_FOLDER.getFile(CameraStudio.videoFolder);
        final String filename = VideoRecorder.fileName + VideoRecorder.extension;
        final File sourceFile = new File(videoFolder, filename);
        final File targetFile = new File(videoFolder,
                VideoRecorder.fileName + "_" + TextUtil.formatSecondsShort(this.lastTimestamp) + VideoRecorder.extension);
        sourceFile.renameTo(targetFile);
        return targetFile.getName();
    }

    /**
     * The null checks let this run more than once; delete is called on each Xuggler object still
     * held, and the queues are cleared but kept.
     */
    public void releaseBuffers() {
        frameBytes = null;
        flippedBytes = null;
        frameImage = null;
        colorModel = null;
        audioBuffer = null;

        if (audioDecoder != null) {
            audioDecoder.delete();
        }
        if (audioSamples != null) {
            audioSamples.delete();
        }
        if (audioPacket != null) {
            audioPacket.delete();
        }

        audioDecoder = null;
        audioSamples = null;
        audioPacket = null;

        if (freeFrames != null) {
            freeFrames.clear();
        }
        if (pendingFrames != null) {
            pendingFrames.clear();
        }
    }

    /**
     * Called at the start of run, so pollFreeFrame returns null until the worker thread has
     * started.
     */
    public void prefillFrames() {
        for (int i = 0; i < bufferCount; i++) {
            freeFrames.add(new PixelBuffer(width, height));
        }
    }

    /**
     * If the line cannot be opened, audio is dropped for all later frames.
     */
    public void startAudio() {
        if (this.recordAudio) {
            try {
                microphone.open();
                microphone.start();
            } catch (LineUnavailableException ex) {
                this.recordAudio = false;
                ErrorLogger.infoWithCause("Sound problem", ex);
            }
        }
    }

    public void startThread() {
        worker = new Thread(this);
        worker.start();
    }

    /**
     * Returns null when interrupted while waiting, and also when run failed before finish set
     * resultFileName.
     */
    public String awaitResult() {
        pendingFrames.add(stopFrame); // trigger stop

        try {
            worker.join();
        } catch (InterruptedException ex) {
            ErrorLogger.severeWithCause("Interrupted thread", ex);
            worker = null;
            return null;
        }
        worker = null;
        return resultFileName;
    }

    @Override
    public void run() {
        PixelBuffer frame = null;
        prefillFrames();

        try {
            // take blocks until a frame arrives, and anything queued after the sentinel is left
            // unread.
            while (frame != stopFrame) {
                frame = (PixelBuffer) pendingFrames.take();

                if (frame != stopFrame) {
                    writeFrame(frame);
                }
            }

            resultFileName = finish();
        } catch (InterruptedException ex) {
            failed = true;
            failure = ex;
        } catch (Throwable t) {
            failed = true;
            failure = t;
        }
    }

    /**
     * The pixels are copied out first so the buffer can go back to freeFrames and be refilled
     * while this frame is encoded.
     */
    public boolean writeFrame(final PixelBuffer frame) {
        final long timestamp = frame.timestamp;

        frame.buffer.get(frameBytes);
        freeFrames.add(frame);

        // flip the rows vertically (the captured frame is bottom-up)
        final int rowSize = width * 3;
        // Source row i lands at row height-1-i; with height 3, rows 2, 1 and 0 become rows 0, 1
        // and 2.
        int i = height - 1;

        while (i >= 0) {
            System.arraycopy(frameBytes, i * rowSize, flippedBytes, (height - i - 1) * rowSize, rowSize);
            --i;
        }

        // A pixel stride of 3 and a scanline stride of width*3 match the packed rows, and the
        // image wraps flippedBytes rather than copying it.
        final WritableRaster raster = WritableRaster.createInterleavedRaster(new DataBufferByte(flippedBytes, flippedBytes.length), width, height,
                width * 3, 3, bandOffsets, null);
        frameImage = new BufferedImage(colorModel, raster, false, null);

        if (recordAudio) {
            int available = microphone.available();

            // Reads only what is already buffered, capped at audioBufferSize bytes, so the read
            // does not wait for more audio.
            if (available > 0) {
                final int audioRead = microphone.read(audioBuffer, 0, Math.min(available, audioBufferSize));

                audioPacket.put(audioBuffer, 0, 0, audioRead);
                audioPacket.setComplete(true, audioRead);

                // decodeAudio returns the number of bytes it consumed, so the offset advances
                // until the whole read has been decoded.
                for (int samplesUsed = 0; samplesUsed < audioRead;) {
                    samplesUsed += audioDecoder.decodeAudio(audioSamples, audioPacket, samplesUsed);
                }

                audioSamples.setComplete(true, audioSamples.getNumSamples(), 44100, audioChannels, audioSamples.getFormat(), audioSamples.getPts());
                writer.encodeAudio(audioStreamIndex, audioSamples);
            }
        }

        writer.encodeVideo(videoStreamIndex, frameImage, timestamp, TimeUnit.NANOSECONDS);

        frameCount++;
        lastTimestamp = timestamp;
        return true;
    }

    /**
     * Non-blocking: returns null when every buffer is queued or being encoded, or before
     * prefillFrames has run.
     */
    public PixelBuffer pollFreeFrame() {
        return (PixelBuffer) freeFrames.poll();
    }
}
