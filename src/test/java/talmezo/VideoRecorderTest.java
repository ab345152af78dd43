package talmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Test;

import unnamed.arn;

public class VideoRecorderTest extends GameTestBase
{
    private static final String NAME = "\\d{4}-\\d\\d-\\d\\d_\\d\\dh\\d\\dm\\d\\ds-";

    private static void options(String... keysAndValues)
    {
        for (int i = 0; i < keysAndValues.length; i += 2)
            ConfigOption.valueOf(keysAndValues[i]).setValue(keysAndValues[i + 1]);
        CameraStudio.loadSettings();
    }

    // the file named by the last chat line, 'Saved as "NAME"'
    private static File saved(File dir)
    {
        String line = chat(0);
        assertTrue(line, line.startsWith("Saved as \""));
        return new File(dir, line.substring(10, line.length() - 1));
    }

    // the only file in the videos folder, taken out of it
    private static File only() throws Exception
    {
        File[] files = new File(folder, "videos").listFiles();
        assertEquals(1, files.length);
        File moved = new File(folder, files[0].getName());
        assertTrue(files[0].renameTo(moved));
        return moved;
    }

    // frames, width, height and length in milliseconds, as jcodec reads the file back
    private static int[] readBack(File file) throws Exception
    {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(file))
        {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            int frames = 0;
            Picture first = null;
            for (Picture next; (next = grab.getNativeFrame()) != null; ++frames)
                first = first == null ? next : first;
            return new int[] { frames, first.getCroppedWidth(), first.getCroppedHeight(),
                (int) Math.round(meta.getTotalDuration() * 1000) };
        }
    }

    // plays single ticks until the recorder has taken its first frame: its writer thread may not
    // have its buffers yet on the first one
    private static void firstFrame() throws Exception
    {
        for (int i = 0; i < 100 && VideoRecorder.shouldCapture(System.nanoTime()); ++i)
            play("wait 1");
    }

    // puts back what a test changed, even when it fails, so that the next one starts as usual
    @After
    public void putBack() throws Exception
    {
        if (VideoRecorder.isRecording())
            VideoRecorder.stop();
        game.c = 854;
        game.d = 480;
        options("VIDEO_FPS", "30", "VIDEO_DIVIDER", "1", "SHOW_FPS", "false", "VIDEO_CODEC", "0",
            "VIDEO_MULTITHREADED", "true", "VIDEO_FOLDER", "");
        File[] files = new File(folder, "videos").listFiles();
        for (int i = 0; files != null && i < files.length; ++i)
            files[i].delete();
    }

    @Test
    public void recordingGivesAVideoOfItsCapturesWithTheOverlay() throws Exception
    {
        // 2 frames a second, twice as fast: one capture a second, written on the second thread
        options("VIDEO_FPS", "2", "VIDEO_DIVIDER", "2", "SHOW_FPS", "true");
        // /rec takes no argument: a line with one is not this command and goes on to the server
        play("chat /rec now", "wait 2");
        assertEquals("<Player> /rec now", chat(0));
        clearChat();
        play("chat /rec");
        firstFrame();
        assertTrue(VideoRecorder.isRecording());
        // two more captures 1.6 s apart, later than the 1 s the recorder asks: the video keeps their time
        long start = System.nanoTime();
        for (int i = 0; i < 2; ++i)
        {
            Thread.sleep(1600);
            play("wait 1");
        }
        double recorded = (System.nanoTime() - start) / 2e6;
        String drawn = game.p.drawn.toString();
        assertTrue(drawn, drawn.matches(".*15,2 REC 0m0\\ds\\d{3}\\(2x\\)   Fps +\\d+[,\\]].*"));
        play("chat /rec");
        assertFalse(VideoRecorder.isRecording());
        File file = saved(new File(folder, "videos"));
        assertTrue(file.getName(), file.getName().matches(NAME + "2x_01s\\.mp4"));
        int[] video = readBack(only());
        assertEquals("[3, 854, 480]", Arrays.toString(Arrays.copyOf(video, 3)));
        // the time recorded at 2x, and the last frame's half second
        assertEquals(1, video[3] / (recorded + 500), 0.1);
    }

    @Test
    public void evenSizeCodecExtensionAndFramesSkippedWithoutAFreeBuffer() throws Exception
    {
        File clips = new File(folder, "clips");
        clips.mkdirs();
        options("VIDEO_CODEC", "1", "VIDEO_MULTITHREADED", "false", "VIDEO_FOLDER", clips.getPath());
        game.c = 855;
        game.d = 481;
        clearChat();
        // the key starts it, and the same frame captures the first image
        play("key R", "wait 1");
        Field field = VideoRecorder.class.getDeclaredField("writer");
        field.setAccessible(true);
        VideoRecorder2 writer = (VideoRecorder2) field.get(null);
        assertEquals(1, writer.frameCount);

        List held = new ArrayList();
        writer.freeFrames.drainTo(held);
        long later = System.nanoTime() + 1000000000L;
        VideoRecorder.captureFrame(later);
        assertEquals(1, writer.frameCount);
        assertTrue(VideoRecorder.shouldCapture(later));
        writer.freeFrames.addAll(held);
        VideoRecorder.captureFrame(later);
        assertEquals(2, writer.frameCount);
        assertFalse(VideoRecorder.shouldCapture(later));

        play("key R", "wait 1");
        assertFalse(VideoRecorder.isRecording());
        File file = saved(clips);
        assertTrue(file.getName(), file.getName().matches(NAME + "1x_0\\ds\\.avi"));
        int[] video = readBack(file);
        assertEquals("[2, 854, 480]", Arrays.toString(Arrays.copyOf(video, 3)));
        // the second frame stays at its time, a second after the first
        assertTrue(Arrays.toString(video), video[3] > 1000);
    }

    @Test
    public void aRecordingRunningWhenTheGameCrashesOrEndsIsStopped() throws Exception
    {
        play("chat /rec");
        firstFrame();
        new CrashHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        assertFalse(VideoRecorder.isRecording());
        File file = only();
        assertTrue(file.getName(), file.getName().matches(NAME + "1x_00s\\.mp4"));
        assertTrue(readBack(file)[0] > 0);

        play("chat /rec");
        firstFrame();
        game.J = false;
        play("wait 1");
        game.J = true;
        assertFalse(VideoRecorder.isRecording());
        assertTrue(readBack(only())[0] > 0);
    }

    @Test
    public void withoutTheRecorderRecAnswersWithAnError() throws Exception
    {
        CameraStudio.videoRecorderAvailable = false;
        try
        {
            clearChat();
            play("chat /rec", "key R", "wait 5");
            assertEquals("The video recorder is not installed!", chat(0));
            assertFalse(VideoRecorder.isRecording());
            assertEquals(0, new File(folder, "videos").list().length);
        }
        finally
        {
            CameraStudio.videoRecorderAvailable = true;
            for (Object binding : arn.a)
                ((arn) binding).f = 0;
        }
    }
}
