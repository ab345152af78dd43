/*
 * Checks that the mod started once the game opened: its folders and log file exist, game.t holds a
 * CameraOverride, chat commands are handled, and plain chat still shows.
 */
package talmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class GameStartTest extends GameTestBase
{
    @Test
    public void modStartsAndTakesCommandsFromThePlayersConnection() throws Exception
    {
        assertTrue(CameraStudio.initialized || CameraStudio.initAttempted);
        assertTrue(new File(folder, "mods/camerastudio/path").isDirectory());
        assertTrue(new File(folder, "videos").isDirectory());
        assertTrue(new File(folder, "CameraStudio_log.txt").length() > 0);
        assertTrue(game.t instanceof CameraOverride);

        clearChat();
        play("chat /et", "wait 1");
        assertTrue(chatContains("The Elastic Time command"));
        // The command is handled and not shown as a chat line from the player.
        assertFalse(chatContains("<Player> /et"));

        play("chat hello", "wait 2");
        assertEquals("<Player> hello", chat(0));
    }
}
