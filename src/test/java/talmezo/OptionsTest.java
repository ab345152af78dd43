/*
 * Drives the options screen with key presses, clicks and drags, then checks the ConfigOption
 * values, the saved config file and the text the screen drew. Buttons are found on the screen in
 * game.r by reflection and clicked at points worked out from their fields. Drawn text is searched
 * in game.p.drawn. The tests share one game, so each one closes the screen and puts back the
 * values it changes. Two tests call loadSettings and loadConfig directly to check which options
 * get enabled and how bad config lines are handled.
 */
package talmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import unnamed.arn;
import unnamed.ast;
import unnamed.aue;

public class OptionsTest extends GameTestBase
{
    // the open screen's buttons (its list i)
    static List buttons() throws Exception
    {
        // The list is the field i declared on aue, which is read through reflection with
        // setAccessible.
        Field f = aue.class.getDeclaredField("i");
        f.setAccessible(true);
        return (List) f.get(game.r);
    }

    static ast find(Object what) throws Exception
    {
        for (Iterator it = buttons().iterator(); it.hasNext();)
        {
            ast b = (ast) it.next();
            // Sliders match on their setting, toggle buttons on their group, and other buttons
            // when f equals the given object, such as an Integer id. When nothing matches, the
            // result is null.
            if (b instanceof SettingSlider ? ((SettingSlider) b).setting == what
                : b instanceof ToggleButton ? ((ToggleButton) b).getGroup() == what : what.equals(b.f))
                return b;
        }
        return null;
    }

    // clicks the button dx pixels left of its right edge (its middle when dx is 0), then a frame
    static void click(Object what, int dx) throws Exception
    {
        ast b = find(what);
        // For example, a button with c = 100, a = 150 and dx = 20 is clicked at x = 230. The y is
        // always d + b / 2.
        play("click " + (dx == 0 ? b.c + b.a / 2 : b.c + b.a - dx) + " " + (b.d + b.b / 2), "wait 1");
    }

    static boolean drawn(String start)
    {
        for (Iterator it = game.p.drawn.iterator(); it.hasNext();)
            if (((String) it.next()).replaceFirst("^\\S+ ", "").startsWith(start))
                return true;
        return false;
    }

    @Test
    public void optionsKeyOpensAndDoneEscapeOrTheKeyCloses() throws Exception
    {
        play("key O", "wait 1");
        assertTrue(game.r instanceof OptionsScreen);
        // The options key both opens and closes the screen.
        play("key O", "wait 1");
        assertNull(game.r);
        play("key O", "wait 1", "key ESCAPE");
        assertNull(game.r);
        play("key O", "wait 1");
        click(OptionsScreen.DONE_ID, 0);
        assertNull(game.r);

        play("chat /rec", "wait 2", "key O", "wait 1");
        // While a recording runs, the options key opens nothing and a message answers instead.
        assertNull(game.r);
        assertTrue(chatContains("Options unavailable while record is in progress"));
        play("chat /rec", "wait 1");
    }

    @Test
    public void clicksChangeOptionsAtOnceAndTheDescriptionShows() throws Exception
    {
        play("key O", "wait 1");
        click(OptionGroup.THIRDPERSON, 0);
        // indirect view is grey while the cameraman is off, and ignores the click
        click(ConfigOption.THIRD_INDIRECT_VIEW, 20);
        assertFalse(ConfigOption.THIRD_INDIRECT_VIEW.getBoolean());
        click(ConfigOption.THIRD_PERSON_MODE, 20);
        assertTrue(CameraStudio.thirdPersonMode);
        click(ConfigOption.THIRD_INDIRECT_VIEW, 20);
        assertTrue(ConfigOption.THIRD_INDIRECT_VIEW.getBoolean());
        // Real time passes here before the frame that should draw the description.
        Thread.sleep(800);
        play("wait 1");
        assertTrue(drawn("The player keeps his own view"));

        // range 1..100 from 10, on a fresh screen: right knob, line right of the bar, left knob,
        // then the bar dragged to the line's end (the slider's 80 px end 4 px left of its edge, its
        // line runs from 76 to 12 px left of it, the bar of 15 at 9 px into it)
        play("key ESCAPE", "key O", "wait 1");
        click(OptionGroup.CAMROLL, 0);
        click(ConfigOption.ROLL_SENSITIVITY, 7);
        click(ConfigOption.ROLL_SENSITIVITY, 14);
        click(ConfigOption.ROLL_SENSITIVITY, 80);
        // The three clicks together moved the value from 10 to 15, a net gain of 5.
        assertEquals(15, ConfigOption.ROLL_SENSITIVITY.getInt());
        ast s = find(ConfigOption.ROLL_SENSITIVITY);
        int y = s.d + s.b / 2;
        // The drag starts 67 px left of the edge, which is 76 - 9, the bar's left end. It ends at
        // the edge, past the line's end, so the value goes to the maximum of 100.
        play("drag " + (s.c + s.a - 67) + " " + y + " " + (s.c + s.a) + " " + y, "key ESCAPE");
        assertEquals(100, ConfigOption.ROLL_SENSITIVITY.getInt());
        // Closing with Escape wrote the new value to the config file.
        assertTrue(Files.readString(new File(folder, "mods/camerastudio/camerastudio.cfg").toPath()).contains("rollSensitivity=100"));

        // range 1..20 at 1: the bar stands at the line's start from the first frame
        play("key O", "wait 1");
        click(OptionGroup.VIDEO, 0);
        s = find(ConfigOption.VIDEO_DIVIDER);
        y = s.d + s.b / 2;
        // At 1 the bar sits at the line's start, 76 px in. Dragging it to the edge gives the
        // maximum of 20.
        play("drag " + (s.c + s.a - 76) + " " + y + " " + (s.c + s.a) + " " + y, "key ESCAPE");
        assertEquals(20, ConfigOption.VIDEO_DIVIDER.getInt());
        // Put back so later tests find the divider at 1.
        ConfigOption.VIDEO_DIVIDER.value = 1;
    }

    @Test
    public void aChangedScreenIsSavedOnCloseAndReadBack() throws Exception
    {
        File config = new File(folder, "mods/camerastudio/camerastudio.cfg");
        boolean showFps = ConfigOption.SHOW_FPS.getBoolean();
        play("key O", "wait 1");
        click(OptionGroup.GLOBAL, 0);
        click(ConfigOption.SHOW_FPS, 20);
        click(OptionsScreen.DONE_ID, 0);
        // Done saved the flipped value.
        assertTrue(Files.readString(config.toPath()).contains("showFps=" + !showFps));

        ConfigOption.SHOW_FPS.value = showFps;
        // The old value is set in memory first, so the assert shows the flipped value came back
        // from the file.
        ConfigFile.loadConfig(config);
        assertEquals(!showFps, ConfigOption.SHOW_FPS.getBoolean());
        // a missing file leaves the values as they are
        ConfigFile.loadConfig(new File(folder, "none.cfg"));
        assertEquals(!showFps, ConfigOption.SHOW_FPS.getBoolean());
    }

    // the field is at 30,90: a click in it, the old text erased, the new typed, a click below it
    static void typeFolder(String path) throws Exception
    {
        play("click 40 100");
        // Eighty backspaces erase up to 80 characters of the old text.
        for (int n = 0; n < 80; ++n)
            play("key BACK");
        play("type " + path, "click 40 200", "wait 1");
    }

    @Test
    public void videoFolderScreenStoresTheFolderOrTheDefaultAsEmpty() throws Exception
    {
        File dir = new File(folder, "films");
        dir.mkdir();
        play("key O", "wait 1");
        click(OptionGroup.VIDEO, 0);
        click(ConfigOption.VIDEO_FOLDER, 20);
        // The field first shows the current video folder as a canonical path.
        assertTrue(drawn(CameraStudio.videoFolder.getCanonicalPath()));
        typeFolder(dir.getPath());
        assertFalse(drawn("This folder does not exist."));
        // Button 200 accepts an existing folder, returns to OptionsScreen and stores its canonical
        // path.
        click(200, 0);
        assertTrue(game.r instanceof OptionsScreen);
        assertEquals(dir.getCanonicalPath(), ConfigOption.VIDEO_FOLDER.getValue());

        click(ConfigOption.VIDEO_FOLDER, 20);
        typeFolder(dir.getPath() + "x");
        // The appended x names a folder that does not exist. Escape then leaves the stored folder
        // unchanged.
        assertTrue(drawn("This folder does not exist."));
        play("key ESCAPE");
        assertTrue(game.r instanceof OptionsScreen);
        assertEquals(dir.getCanonicalPath(), ConfigOption.VIDEO_FOLDER.getValue());

        click(ConfigOption.VIDEO_FOLDER, 20);
        // Button 201 shows the default folder again, and 200 then stores it as the empty string.
        click(201, 0);
        assertTrue(drawn(CameraStudio.videoFolder.getCanonicalPath()));
        click(200, 0);
        assertEquals("", ConfigOption.VIDEO_FOLDER.getValue());
        play("key ESCAPE");
    }

    @Test
    public void keyBindingsFollowAChangedKeyAtOnce() throws Exception
    {
        play("key O", "wait 1");
        click(OptionGroup.GLOBAL, 0);
        click(ConfigOption.KEY_SHOWOPTIONS, 20);
        // The first K binds the options key, and the second K, now the options key, closes the
        // screen.
        play("key K", "key K", "wait 1");
        assertNull(game.r);
        play("key O", "wait 1");
        // O no longer opens the screen once the key has moved to K.
        assertNull(game.r);
        play("key K", "wait 1");
        assertTrue(game.r instanceof OptionsScreen);

        click(OptionGroup.CAM, 0);
        click(ConfigOption.KEY_REGISTERPOINT, 20);
        play("key J");
        boolean bound = false;
        for (Iterator it = arn.a.iterator(); it.hasNext();)
            bound |= ((arn) it.next()).d == Keyboard.KEY_J;
        assertTrue(bound);
        click(OptionGroup.GLOBAL, 0);
        click(ConfigOption.KEY_SHOWOPTIONS, 20);
        // Binding the options key back to O works the same way: the first O binds it and the
        // second closes the screen.
        play("key O", "key O", "wait 1");
        assertNull(game.r);
    }

    @Test
    public void keyOptionRefusesAUsedKeyAndEscapeUnbindsWhereAllowed() throws Exception
    {
        play("key O", "wait 1");
        click(OptionGroup.CAMROLL, 0);
        click(ConfigOption.ROLL_KEYLEFT, 20);
        play("key O", "wait 1");
        // O is already the options key, so it is refused and the roll key stays unbound.
        assertEquals(0, ConfigOption.ROLL_KEYLEFT.getKeyCode());
        assertTrue(ConfigOption.ROLL_KEYLEFT.getValueText().contains(">> NO KEY <<"));
        play("key H");
        assertEquals(Keyboard.KEY_H, ConfigOption.ROLL_KEYLEFT.getKeyCode());
        click(ConfigOption.ROLL_KEYLEFT, 20);
        play("key ESCAPE");
        // For this key, Escape unbinds it, leaving key code 0.
        assertEquals(0, ConfigOption.ROLL_KEYLEFT.getKeyCode());
        // the options key cannot be unbound: Escape only cancels
        click(OptionGroup.GLOBAL, 0);
        click(ConfigOption.KEY_SHOWOPTIONS, 20);
        play("key ESCAPE");
        assertEquals(Keyboard.KEY_O, ConfigOption.KEY_SHOWOPTIONS.getKeyCode());
        // The options key cannot be unbound: it keeps O, the screen stays open, and the next
        // Escape closes it.
        assertTrue(game.r instanceof OptionsScreen);
        play("key ESCAPE");
    }

    @Test
    public void loadSettingsEnablesOptionsByItsRules()
    {
        ConfigOption.THIRD_PERSON_MODE.value = false;
        CameraStudio.loadSettings();
        // With third-person mode off, all four third-person options are disabled.
        assertFalse(ConfigOption.THIRD_INDIRECT_VIEW.enabled || ConfigOption.THIRD_KEEP_CHUNKS.enabled
            || ConfigOption.THIRD_SHOW_FRUSTUM.enabled || ConfigOption.THIRD_INDIRECT_RECORD.enabled);
        ConfigOption.THIRD_PERSON_MODE.value = true;
        ConfigOption.THIRD_INDIRECT_VIEW.value = true;
        ConfigOption.THIRD_INDIRECT_RECORD.value = false;
        ConfigOption.VIDEO_CODEC.value = 1;
        CameraStudio.loadSettings();
        // VIDEO_CODEC 1 is the FFV1 entry of CodecInfo's table. With it, the extension and the
        // sound codec stay disabled, and so does the divider while indirect record is off.
        assertTrue(ConfigOption.THIRD_INDIRECT_RECORD.enabled && ConfigOption.THIRD_SHOW_FRUSTUM.enabled);
        assertFalse(ConfigOption.THIRD_DIVIDER.enabled || ConfigOption.VIDEO_EXT.enabled || ConfigOption.SOUND_CODEC.enabled);
        ConfigOption.THIRD_INDIRECT_RECORD.value = true;
        ConfigOption.VIDEO_CODEC.value = 0;
        // a second load still reads the values: enabled is written, not value
        CameraStudio.loadSettings();
        // VIDEO_CODEC 0, the H264 entry, enables the extension, and indirect record enables the
        // divider.
        assertTrue(ConfigOption.THIRD_DIVIDER.enabled && ConfigOption.VIDEO_EXT.enabled);
        assertEquals(1, CameraStudio.thirdDivider);
        assertEquals(".mp4", CameraStudio.videoExtension);
        ConfigOption.THIRD_PERSON_MODE.value = ConfigOption.THIRD_INDIRECT_VIEW.value = ConfigOption.THIRD_INDIRECT_RECORD.value = false;
        // Everything is switched back off so later tests start without third-person mode.
        CameraStudio.loadSettings();
    }

    @Test
    public void malformedConfigValuesAreSkipped() throws Exception
    {
        File config = new File(folder, "bad.cfg");
        Files.writeString(config.toPath(), "videoFps=abc\nautoSpline=maybe\nkeyToggleTraveling=T\nvideoExt=.mkv\nmaxSpeed=fast\n");
        ConfigFile.loadConfig(config);
        // The lines "abc", "maybe", "T" and "fast" are skipped. So fps 30, autoSpline true and key
        // L are the values already held, while the valid .mkv line is applied.
        assertEquals(30, ConfigOption.VIDEO_FPS.getInt());
        assertTrue(ConfigOption.AUTO_SPLINE.getBoolean());
        // A key given as the letter T is not read, so L stays.
        assertEquals(Keyboard.KEY_L, ConfigOption.KEY_TOGGLETRAVELING.getKeyCode());
        assertEquals(".mkv", ConfigOption.VIDEO_EXT.getValue());
        // Put back, since the load replaced the extension with .mkv.
        ConfigOption.VIDEO_EXT.value = ".mp4";
    }
}
