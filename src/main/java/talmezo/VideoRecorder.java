/*
 * Records the game screen to a video file. All state is static, so a single recording exists
 * across instances. parse toggles recording. start sets up the codecs, size, file name and a
 * VideoRecorder2 writer. tick, or shouldCapture followed by captureFrame, is called each frame and
 * reads the framebuffer into a free PixelBuffer once the frame interval has passed. Frames are
 * either written on the caller's thread or queued for the writer's thread, as set by the
 * multithreaded option read at start. stop or handleError ends the recording and drops the writer.
 */
package talmezo;

import com.xuggle.xuggler.ICodec;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sound.sampled.Mixer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import talmezo.xuggler.XugglerLogger;

public class VideoRecorder extends ArgParser {
    private static boolean multithreaded = false;

    private static boolean recording = false;
    private static long firstFrameTime = 0L;
    private static long nextFrameTime = 0L;
    private static long frameIntervalNanos;

    private static double speed;

    private static int width;
    private static int height;
    private static int pixelFormat;
    private static int imageType;
    private static boolean firstInstance = true;

    public static String fileName;
    public static String extension = ".mp4";

    private static VideoRecorder2 writer = null;
    private static boolean paused = false;
    private static long pauseStart;

    public VideoRecorder(String name) {
        super(name);

        // Because firstInstance is static, only the first instance attaches the Xuggler appender.
        // Any Throwable, such as a failed class load, is logged rather than escaping the
        // constructor.
        if (firstInstance) {
            firstInstance = false;
            try {
                // accroche les journaux de Xuggler au logger racine de logback
                Logger root = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
                if (root instanceof ch.qos.logback.classic.Logger) {
                    ((ch.qos.logback.classic.Logger) root).addAppender(new XugglerLogger());
                } else {
                    ErrorLogger.info("XUGGLER log hook failed!");
                }
            } catch (Throwable t) {
                ErrorLogger.infoWithCause("XUGGLER log hook failed!", t);
            }
        }
    }

    @Override
    public boolean parse() {
        // A line with an argument returns false, so it is not handled as this command. Otherwise
        // it always reports handled, even when start fails.
        if (!isBlocked()) {
            // A render in progress blocks both starting and stopping through this command.
            if (CamCommand.isRendering()) {
                CameraStudio.sendGoldMessage(TextSelector.pickText("Une video est déjà en cours d'enregistrement !",
                        "A record is already in progress !"));
                return true;
            }
            if (!recording) {
                if (start(CameraStudio.videoFps, CameraStudio.videoDivider, ConfigOption.SOUND_SOURCE.getMixerInfo())) {
                    CameraStudio.sendInfo(TextSelector.pickText("Enregistrement démarré", "Video record started"));
                }
            } else {
                String vidName = stop();
                CameraStudio.sendInfo(TextSelector.pickText("Enregistrement arrêté", "Video record stopped"));
                if (vidName != null) {
                    CameraStudio.sendInfo(TextSelector.pickText("Sauvegardé sous \"" + vidName + "\"", "Saved as \"" + vidName + "\""));
                }
            }
            return true;
        }
        return false;
    }

    public static boolean start(int fps, double speedFactor, Mixer.Info audioInfo) {
        if (recording) {
            CameraStudio.sendError(TextSelector.pickText("Une capture est déjà en cours !",
                    "A recording is already in progress !"));
            return false;
        }
        multithreaded = ConfigOption.VIDEO_MULTITHREADED.getBoolean();
        speed = speedFactor;

        try {
            // Set up frame timer
            frameIntervalNanos = (long) (1000000000.0 / (fps / speed));
            if (speed != 1.0) {
                audioInfo = null; // sound is only recorded at 1.0x
            }

            // Masking with 0xFFFE clears the lowest bit, so an odd size rounds down to even: 855
            // becomes 854.
            width = CameraStudio.minecraft.c & 0xFFFE;
            height = CameraStudio.minecraft.d & 0xFFFE;

            // Construct a timestamp that will be used in the filename
            fileName = new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm'ss's'").format(new Date());
            // A speed of 2.0 appends -2x to the timestamped name.
            fileName += "-" + (int) speed + "x";

            extension = CameraStudio.videoExtension;

            // Choose audio and video codecs
            ICodec.ID videoCodec = ICodec.ID.CODEC_ID_H264;
            ICodec.ID audioCodec = ICodec.ID.CODEC_ID_AAC;
            int codec = ConfigOption.VIDEO_CODEC.getInt();

            // Codec 0, or any value other than 1 and 2, keeps H.264 with AAC and the extension
            // from CameraStudio.videoExtension. Codecs 1 and 2 use MP3 audio and force .avi.
            if (codec == 0) {
                videoCodec = ICodec.ID.CODEC_ID_H264;
                audioCodec = ICodec.ID.CODEC_ID_AAC;
            } else if (codec == 2) {
                videoCodec = ICodec.ID.CODEC_ID_FFVHUFF;
                audioCodec = ICodec.ID.CODEC_ID_MP3;
                extension = ".avi";
            } else if (codec == 1) {
                videoCodec = ICodec.ID.CODEC_ID_FFV1;
                audioCodec = ICodec.ID.CODEC_ID_MP3;
                extension = ".avi";
            }

            // Raw pixel data will be read in BGR byte format, three bytes a pixel
            pixelFormat = GL12.GL_BGR;
            imageType = BufferedImage.TYPE_3BYTE_BGR;

            String fullPath = new File(ConfigOption.VIDEO_FOLDER.getFile(CameraStudio.videoFolder), fileName + extension).getCanonicalPath();

            writer = new VideoRecorder2();
            writer.start(fullPath, width, height, fps, audioInfo, audioCodec, videoCodec, imageType);

            // In threaded mode, frames are later handed over through pendingFrames. Without a
            // thread, prefillFrames runs instead.
            if (multithreaded) {
                writer.startThread();
            } else {
                writer.prefillFrames();
            }

            // A firstFrameTime of 0 tells captureFrame that no frame has been taken yet, so it
            // sets the real time base then.
            firstFrameTime = 0;
            nextFrameTime = firstFrameTime;
        } catch (Throwable e) {
            // Any failure, including one in the writer's own start, releases the writer's buffers
            // and leaves recording false.
            ErrorLogger.severeWithCause("Error while starting the video record", e);
            CameraStudio.sendError(TextSelector.pickText("Une erreur est survenue en essayant de démarrer l'enregistrement ! (plus d'informations dans le fichier de log)",
                    "An error occured while trying to start the record! (more information in log file)"));
            if (writer != null) {
                writer.releaseBuffers();
                writer = null;
            }
            return false;
        }

        // This flag is set only after every setup step has succeeded.
        recording = true;

        return true;
    }


    public static void tick() {
        if (recording && !paused) {
            long currentTime = System.nanoTime();

            // Both tick and shouldCapture apply the same recording, paused and nextFrameTime
            // tests.
            if (currentTime >= nextFrameTime) {
                captureFrame(currentTime);
            }
        }
    }

    /**
     * Vérifie si une nouvelle frame doit être capturée.
     * <p/>
     * Si oui, appeler ensuite captureFrame.
     *
     * @param currentTime heure en nanosecondes
     * @return true si une nouvelle frame doit être capturée
     */
    public static boolean shouldCapture(long currentTime) {
        return recording && !paused && currentTime >= nextFrameTime;
    }

    /**
     * À appeler quand shouldCapture renvoie vrai
     *
     * @param currentTime heure en nanosecondes
     */
    public static void captureFrame(long currentTime) {
        // The writer is null after handleError or stop, so a late call does nothing.
        if (writer == null) {
            return;
        }

        // A failure recorded by the writer is handled here, and handleError drops the writer.
        if (writer.failed) {
            handleError(writer.failure);
            return;
        }

        // When no buffer is free, the frame is skipped and nextFrameTime stays as it was, so the
        // next call tries again.
        PixelBuffer target = writer.pollFreeFrame();
        if (target != null) {

            // The first captured frame sets the time base and starts audio, so both begin at
            // timestamp 0.
            if (firstFrameTime == 0) {
                firstFrameTime = currentTime;
                nextFrameTime = firstFrameTime + frameIntervalNanos;
                writer.startAudio();
            }

            // nextTimestamp est en nanosecondes
            long nextTimestamp = (long) ((currentTime - firstFrameTime) / speed);

            // Moves nextFrameTime past now by whole intervals, so a late call skips the missed
            // slots instead of capturing a burst. With an interval of 10 and nextFrameTime 20, a
            // call at 45 sets it to 50.
            while (nextFrameTime <= currentTime) {
                nextFrameTime += frameIntervalNanos;
            }

            // lecture des pixels sans remplissage de ligne
            GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);

            // Resets the buffer position so glReadPixels fills it from the start.
            target.buffer.clear();

            // glReadPixels starts at the lower-left corner, so rows arrive bottom to top.
            GL11.glReadPixels(0, 0, width, height, pixelFormat, GL11.GL_UNSIGNED_BYTE, target.buffer);
            target.timestamp = nextTimestamp; // timestamp en partant de 0

            if (multithreaded) {
                // The frame is queued for the writer thread. A failure there shows up through
                // writer.failed on a later capture.
                writer.pendingFrames.offer(target);
            } else {
                try {
                    // On a single thread, a write error ends the recording through handleError.
                    writer.writeFrame(target);
                } catch (Throwable e) {
                    handleError(e);
                }
            }
        }
    }

    public static void handleError(Throwable e) {
        // Clearing recording makes a later stop return null. An exception thrown while handling
        // the error is only logged.
        try {
            CameraStudio.sendError("An error occured with the video recorder: more infos can be found in the log file..");
            recording = false;
            ErrorLogger.severe("The video recorder had a serious error !");
            ErrorLogger.severe("Memory usage dump: " + SystemInfo.getMemoryInfo());
            ErrorLogger.severeWithCause("Video recorder error:", e);
            if (writer != null) {
                writer.releaseBuffers();
                writer = null;
            }
        } catch (Exception ex) {
            ErrorLogger.severeWithCause("Error² (error on error) : Oh my god !!", ex);
        }
    }

    public static String stop() {
        if (recording) {
            // recording is cleared first, so tick stops capturing while the writer is finishing.
            recording = false;

            if (writer != null) {
                String result = "";
                if (multithreaded) {
                    // parse shows the returned string as the saved file name.
                    result = writer.awaitResult();
                } else {
                    result = writer.finish();
                }
                writer = null;
                return result;
            }
        }

        // Returns null when not recording or when the writer has already been dropped.
        return null;
    }

    /**
     * On resume, both times shift by the paused span (the first one once a frame was taken), so
     * timestamps exclude the pause and no catch-up frames follow.
     */
    public static void setPaused(boolean paused) {
        if (paused) {
            VideoRecorder.paused = true;
            pauseStart = System.nanoTime();
        } else {
            VideoRecorder.paused = false;

            long pauseTime = System.nanoTime() - pauseStart;
            nextFrameTime += pauseTime;
            if (firstFrameTime != 0)
                firstFrameTime += pauseTime;
        }
    }

    public static String getStatusText() {
        if (recording && writer != null) {
            // Returns empty text unless a recording with a live writer is running.
            long timestamp = writer.lastTimestamp;

            StringBuilder builder = new StringBuilder();

            // Produces text like "REC <time>(2x)"; the frame count is added only with
            // debugOutput.
            builder.append("REC ").append(TextUtil.formatNanos(timestamp)).append("(").append((int) speed).append("x)");
            if (Settings.debugOutput) {
                long frames = writer.frameCount;
                builder.append(" (frames ").append(frames).append(")");
            }

            return builder.toString();
        }

        return "";
    }

    public static boolean isRecording() {
        return recording;
    }

    // /rec takes no argument: a line that carries one is not this command
    private boolean isBlocked() {
        return hasMore();
    }
}
