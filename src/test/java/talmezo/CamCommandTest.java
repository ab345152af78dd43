/*
 * Drives the camera-path commands through the chat console and checks where travelling, circling,
 * targeting, pausing, saving, clearing and rendering leave the view, along with the flags and
 * messages they set. Each test registers its points with points() and checks positions with at(),
 * which reads the fields t, u, v, z and A of game.g. All tests in the class share one opened game,
 * so reset() runs before each test and brings back a common state.
 */
package talmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import unnamed.arn;

public class CamCommandTest extends GameTestBase
{
    /**
     * Every flag cleared here is one that some test turns on. Without this, a travelling, target
     * or point list left by one test would still be there when the next one starts.
     */
    @Before
    public void reset() throws Exception
    {
        CamCommand.stopTravelling();
        Settings.smoothCamera = false;
        Settings.autoElasticTime = false;
        CameraStudio.thirdPersonMode = false;
        play("chat /cam target off", "chat /cam clear");
        clearChat();
    }

    // registers the points, each "x y z yaw pitch", then stands at the start
    private static void points(String start, String... states) throws Exception
    {
        // Each state is moved to and then registered with "/cam p", so the points are numbered p1,
        // p2 and so on in the order given. The start position is moved to last and is not
        // registered.
        for (String state : states)
            play("move " + state, "chat /cam p");
        play("move " + start);
    }

    /**
     * Positions must match within a thousandth of a block, and the yaw and pitch within 0.1
     * degree.
     */
    private static void at(double x, double y, double z, double yaw, double pitch)
    {
        assertEquals(x, game.g.t, 1e-3);
        assertEquals(y, game.g.u, 1e-3);
        assertEquals(z, game.g.v, 1e-3);
        // Folds the yaw difference into -180..180 so that headings a whole turn apart count as
        // equal. For example, 450 against 90 gives 360, then 0, then 540, then 180, then 0. And
        // -170 against 170 gives -340, then 200, then 20.
        assertEquals(0, ((game.g.z - yaw) % 360 + 540) % 360 - 180, 0.1);
        assertEquals(pitch, game.g.A, 0.1);
    }

    @Test
    public void straightTravelInTimeSharesTheDurationByLength() throws Exception
    {
        // p1 lies 10 blocks from the start along x, and p2 lies 30 blocks further along z.
        points("0 64 0 0 0", "10 64 0 90 0", "10 64 30 0 20");
        // 40 ticks for 10 + 30 blocks: p1 is reached after 10 ticks
        play("chat /cam start 2s", "wait 10");
        at(10, 64, 0, 90, 0);
        assertTrue(CamCommand.isTravelling() && CameraStudio.cameraActive && CameraStudio.lockDuringTravelling);
        assertTrue(game.z instanceof MouseDeltaReader && game.g.b instanceof DefaultOption);
        play("wait 30");
        at(10, 64, 30, 0, 20);
        play("wait 1");
        // The camera reaches the last point at tick 40. The travelling ends only one tick later,
        // and the objects that were put in game.z and game.g.b are gone at that point.
        assertFalse(CamCommand.isTravelling() || CameraStudio.cameraActive || game.z instanceof MouseDeltaReader);
        assertFalse(game.g.b instanceof DefaultOption);
        assertTrue(game.b.getClass() == unnamed.ayg.class);
    }

    @Test
    public void splineTravelInSpeedAndAtTheConfiguredMaxSpeed() throws Exception
    {
        Settings.smoothCamera = true;
        // With smooth camera on, the start picks the curve through the points, which splineActive
        // reports.
        points("0 64 0 0 0", "10 64 0 -90 0", "20 64 10 0 -30");
        // 20 blocks a second is one a tick along the curve
        play("chat /cam start 20", "wait 5");
        // Measures the straight distance from the origin after 5 ticks at one block a tick. A
        // chord is never longer than its arc, so along a bend this can fall below 5.
        assertEquals(4.75, Math.sqrt(game.g.t * game.g.t + game.g.v * game.g.v), 0.25);
        // the curve through p1 to p2 dips below the straight line to p1
        assertTrue(CameraStudio.splineActive && game.g.v < -0.3);
        // After 31 ticks in all, the camera stands at p2 and the travelling is over.
        play("wait 26");
        at(20, 64, 10, 0, -30);
        assertFalse(CamCommand.isTravelling());

        // "start" with no argument uses Settings.maxSpeed. At 40 blocks a second, that is two
        // blocks a tick, so 15 ticks cover the path that took up to 31 ticks at one block a tick.
        // The old value is put back before at(), so a failed assert cannot leave 40 for later
        // tests.
        double maxSpeed = Settings.maxSpeed;
        Settings.maxSpeed = 40;
        play("move 0 64 0 0 0", "chat /cam start", "wait 15");
        Settings.maxSpeed = maxSpeed;
        at(20, 64, 10, 0, -30);
    }

    @Test
    public void circleGoesRoundThePointAimingAtIt() throws Exception
    {
        // p1 at the origin is the centre of the circle, and the camera starts 5 blocks out along
        // x.
        points("5 64 0 0 0", "0 64 0 0 0");
        // One turn in 2 s takes 40 ticks, so each quarter turn takes 10 ticks.
        play("chat /cam circle p1 1 ccw 2s", "wait 10");
        // A quarter turn counterclockwise reaches z -5 facing the centre at yaw 0. The pitch is
        // the same at every point of the circle.
        at(0, 64, -5, 0, 17.9);
        play("wait 10");
        at(-5, 64, 0, -90, 17.9);
        play("wait 20");
        at(5, 64, 0, 90, 17.9);
        // Two ticks past the 40, the travelling is over and the camera stays where the turn
        // closed.
        play("wait 2");
        assertFalse(CamCommand.isTravelling());
        at(5, 64, 0, 90, 17.9);
        // A bare number is a speed: 20 blocks a second is one block a tick, here for half a turn
        // clockwise.
        play("chat /cam circle p1 0.5 cw 20", "wait 8");
        // 8 blocks round a radius of 5
        assertEquals(5 * Math.cos(1.6), game.g.t, 1e-3);
        assertEquals(5 * Math.sin(1.6), game.g.v, 1e-3);
        // half a turn is 15.7 blocks: the last step is the 0.7 left
        play("wait 9");
        at(-5, 64, 0, -90, 17.9);
        assertFalse(CamCommand.isTravelling());
    }

    @Test
    public void targetsAimTheView() throws Exception
    {
        // p1 is (10,64,0), p2 is (10,64,20) and p3 is (0,64,20) with its own yaw 45 and pitch 10.
        // Each 1 s run ends after 21 ticks at p3.
        points("0 64 0 0 0", "10 64 0 0 0", "10 64 20 0 0", "0 64 20 45 10");
        String[] targets = { "p1", "p1-p2", "none", "off" };
        // The yaws follow atan2(dz, dx) - 90 degrees from p3. Toward p1 that is atan2(-20, 10) =
        // -63.43, minus 90, giving -153.43. Toward p2 it is atan2(0, 10) - 90 = -90, so the range
        // target ends facing p2. "none" ends level at yaw 0, while "off" keeps p3's own 45 and 10.
        double[][] views = { { -153.43, 4.14 }, { -90, 9.2 }, { 0, 0 }, { 45, 10 } };
        for (int i = 0; i < targets.length; i++)
        {
            // Every run goes back to the start and sets its target before starting, so each result
            // depends on the target alone.
            play("move 0 64 0 0 0", "chat /cam target " + targets[i], "chat /cam start 1s", "wait 21");
            at(0, 64, 20, views[i][0], views[i][1]);
        }
        // The chat is not cleared inside the loop, so the answer to setting the p1-p2 target is
        // still there.
        assertTrue(chatContains("Target: MULTI p1 p2"));
    }

    @Test
    public void pauseHoldsTheTravelling() throws Exception
    {
        points("0 64 0 0 0", "20 64 0 0 0");
        play("chat /cam start 1s", "wait 5", "chat /cam pause", "wait 10");
        // 20 blocks in 1 s is one block a tick, so 5 ticks reach x = 5, and the ten paused ticks
        // add nothing.
        assertEquals(5, game.g.t, 1e-6);
        assertTrue(CameraStudio.travellingPaused && CamCommand.isTravelling());
        play("chat /cam resume", "wait 15");
        // Fifteen more ticks finish the 20: the paused ticks did not count toward the duration.
        assertEquals(20, game.g.t, 1e-6);
        assertFalse(CameraStudio.travellingPaused);
    }

    @Test
    public void saveAndLoadKeepThePointsAndTheTarget() throws Exception
    {
        points("0 64 0 0 0", "10 64 0 30 0", "10 64 10 60 5");
        // The target p1 is saved with the path. Clearing the points and setting the target to none
        // change both, and loading brings both back.
        play("chat /cam target p1", "chat /cam save walk", "chat /cam clear", "chat /cam target none", "chat /cam load walk");
        assertTrue(new File(CameraStudio.pathFolder, "walk").isFile());
        // "SINGLE p1" shows the loaded target replaced the "none" set just before the load.
        assertTrue(chatContains("Path loaded: walk (2 points, LINEAR, SINGLE p1)"));
        // The target is turned off so the travelling ends on p2's own view, 60 and 5.
        play("chat /cam target off", "chat /cam start 1s", "wait 21");
        at(10, 64, 10, 60, 5);
        play("chat /cam load nothing");
        assertTrue(chatContains("Unable to load the path"));
    }

    @Test
    public void clearForgetsAllOneOrARange() throws Exception
    {
        points("0 64 0 0 0", "1 64 0 0 0", "2 64 0 0 0", "3 64 0 0 0", "4 64 0 0 0");
        play("chat /cam clear p3-p2", "chat /cam target p2");
        // The reversed range p3-p2 was still cleared, since p2 no longer exists.
        assertTrue(chatContains("The point [p2] does not exist"));
        play("chat /cam clear p4", "chat /cam p");
        // With p2, p3 and p4 gone, the new point takes p2, the lowest free number.
        assertTrue(chatContains("Point p2 registered"));
        play("chat /cam clear p9");
        assertTrue(chatContains("The point [p9] does not exist"));
        play("chat /cam clear", "chat /cam start");
        // After a full clear, starting is refused because no points are left.
        assertTrue(chatContains("At least 1 point(s) needed"));
    }

    @Test
    public void renderRecordsTheTravellingFrameByFrame() throws Exception
    {
        // The video folder is shared with the other tests, so the files already there are noted in
        // order to pick out the one this render adds.
        File[] before = CameraStudio.videoFolder.listFiles();
        points("0 64 0 0 0", "15 64 0 -90 0");
        // 5 frames a second (the stand-in's encoder is slow)
        CameraStudio.videoFps = 5;
        play("chat /cam render 1s", "wait 10");
        // After 10 ticks the render is still going, since frames are captured at videoFps and not
        // at the tick rate.
        assertTrue(CamCommand.isRendering() && VideoRecorder.isRecording());
        // 5 captured frames make the second, whatever the game's frame rate
        assertTrue(game.g.t > 0 && game.g.t < 15);
        // The loop is capped at 1000 ticks so a render that never ends cannot hang the test.
        for (int i = 0; i < 1000 && CamCommand.isRendering(); i++)
            game.runTicks(1);
        // The frame rate is put back before the asserts, so a failure cannot leave 5 for later
        // tests.
        CameraStudio.videoFps = 30;
        at(15, 64, 0, -90, 0);
        assertFalse(CamCommand.isTravelling() || VideoRecorder.isRecording());
        // the start and 5 steps, one a frame
        List videos = new ArrayList(Arrays.asList(CameraStudio.videoFolder.listFiles()));
        // removeAll leaves only the files this render created.
        videos.removeAll(Arrays.asList(before));
        assertEquals(1, videos.size());
        assertEquals(6, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel((File) videos.get(0))).getVideoTracks().get(0).getMeta().getTotalFrames());
    }

    @Test
    public void settingsActAtTheStartAndTheEnd() throws Exception
    {
        points("0 64 0 0 0", "10 64 0 0 0");
        // Auto elastic time and third-person mode both take effect when the travelling starts.
        Settings.autoElasticTime = true;
        CameraStudio.thirdPersonMode = CameraStudio.keepChunks = true;
        play("chat /rec", "chat /cam start 1s", "wait 10");
        assertTrue(CameraHelper.getProvider() instanceof DayNightCycle);
        // In third-person mode, game.h holds a CameramanPlayer whose t is past 4 after 10 ticks,
        // half of the 10-block path. Meanwhile at() finds game.g still at the start.
        assertTrue(game.h instanceof CameramanPlayer && game.h.t > 4);
        at(0, 64, 0, 0, 0);
        assertFalse(CameraStudio.cameraActive);
        play("wait 11");
        assertFalse(CameraHelper.getProvider() instanceof DayNightCycle || VideoRecorder.isRecording());
        // At the end, game.h is game.g again, the cycle and the recording have stopped, and a
        // reload is pending.
        assertTrue(game.h == game.g && CameraStudio.reloadPending);
        // keepChunks is not touched by reset(), so it is cleared here.
        CameraStudio.keepChunks = false;
    }

    @Test
    public void rollKeysRollTheView() throws Exception
    {
        ConfigOption.ROLL_KEYLEFT.value = Keyboard.KEY_J;
        ConfigOption.ROLL_KEYCENTER.value = Keyboard.KEY_K;
        // loadSettings reads the new roll keys, and with them bound, smoothOrient turns on.
        CameraStudio.loadSettings();
        assertTrue(CamCommand.smoothOrient);
        // held for three frames, then pressed once
        arn.a(Keyboard.KEY_J, true);
        play("wait 3");
        arn.a(Keyboard.KEY_J, false);
        play("key J", "wait 1");
        assertEquals(-4, CameraStudio.cameraOverride.getRoll(), 1e-4);
        play("key K", "wait 1");
        // Pressing the centre key sets the roll back to 0 from -4.
        assertEquals(0, CameraStudio.cameraOverride.getRoll(), 1e-4);
        ConfigOption.ROLL_KEYLEFT.value = ConfigOption.ROLL_KEYCENTER.value = 0;
        CameraStudio.loadSettings();
        // With both roll keys unbound again, the next loadSettings turns smoothOrient off.
        assertFalse(CamCommand.smoothOrient);
    }

    @Test
    public void errorsAreAnsweredWithAMessage() throws Exception
    {
        points("0 64 0 0 0", "10 64 0 0 0");
        play("chat /cam start 0s", "chat /cam start fast", "chat /cam circle p1 -1", "chat /cam target p7", "chat /cam circle p8");
        // Arguments are counted after "/cam", so "0s" is the 2nd. A zero duration is refused just
        // like a word.
        assertTrue(chatContains("The 2nd argument, [0s], must be a duration"));
        assertTrue(chatContains("The 2nd argument, [fast], must be a duration"));
        assertTrue(chatContains("[-1], must be a positive number of turns"));
        assertTrue(chatContains("The point [p7] does not exist") && chatContains("The point [p8] does not exist"));
        play("chat /cam start 1s", "chat /cam start 1s");
        // A second start is refused while the first travelling is still running.
        assertTrue(chatContains("A travelling is already in progress"));
        CamCommand.stopTravelling();
        CameraStudio.currentPlayer = null;
        // parse() is called directly with no current player, so neither command can act on a
        // player.
        new CamCommand("/cam p").parse();
        new CamCommand("/cam start").parse();
        // The player is put back before the asserts, so a failure cannot leave it null for later
        // tests.
        CameraStudio.currentPlayer = game.g;
        assertEquals("No player !", chat(0));
        // Both parses answered: their lines are at index 0 and index 2, counting from the newest.
        assertEquals("No player !", chat(2));
        assertFalse(CamCommand.isTravelling());
        play("chat /cam");
        // A bare "/cam" prints the usage, including the render line.
        assertTrue(chatContains("/cam render [DURATION | SPEED]"));
    }
}
