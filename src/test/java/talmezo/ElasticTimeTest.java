/*
 * Checks the /et command. Switching it on puts a DayNightCycle in game.e.v, which carries the
 * phase read through game.e.c(0.0F) round a whole day and holds it while paused. Switching it off
 * puts the earlier object back. A second test checks how durations are split and how wrong input
 * is answered.
 */
package talmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.aaj;

public class ElasticTimeTest extends GameTestBase
{
    // distance between two phases of the day, the short way round
    private static float apart(float a, float b)
    {
        // For example, 0.95 and 0.05 give 0.9 apart, and the short way round is min(0.9, 0.1) =
        // 0.1.
        float d = Math.abs(a - b) % 1.0F;
        return Math.min(d, 1.0F - d);
    }

    @Test
    public void cycleRunsPausesResumesAndStops() throws Exception
    {
        aaj original = game.e.v;
        float before = game.e.c(0.0F);
        play("chat /et on 5s 5s");
        assertTrue(game.e.v instanceof DayNightCycle);
        float start = game.e.c(0.0F);
        // Switching on must not make the phase jump.
        assertEquals(before, start, 0.01F);

        // a day of 5 s and a night of 5 s: the whole day passes in 200 ticks
        float farthest = 0;
        for (int i = 0; i < 200; ++i)
        {
            play("wait 1");
            farthest = Math.max(farthest, apart(game.e.c(0.0F), start));
        }
        // Going over 0.45 apart means the phase went nearly halfway round. After exactly 200 ticks
        // it is back within 0.01 of where it started.
        assertTrue(farthest > 0.45F);
        assertEquals(0.0F, apart(game.e.c(0.0F), start), 0.01F);

        play("wait 30", "chat /et pause");
        float held = game.e.c(0.0F);
        play("wait 40");
        // A delta of 0 requires the paused phase to stay exactly where it was.
        assertEquals(held, game.e.c(0.0F), 0.0F);
        play("chat /et resume", "wait 2");
        assertTrue(apart(game.e.c(0.0F), held) > 0.0F);
        // Two ticks of a 200-tick day move the phase by about 0.01, which lies between the two
        // bounds.
        assertTrue(apart(game.e.c(0.0F), held) < 0.02F);

        play("chat /et off");
        assertSame(original, game.e.v);
    }

    @Test
    public void durationsAndWrongInput() throws Exception
    {
        clearChat();
        play("chat /et 20s");
        // A single duration is split evenly: 20 s gives 10 to the day and 10 to the night.
        assertEquals(10, ElasticTimeCommand.dayDuration);
        assertEquals(10, ElasticTimeCommand.nightDuration);
        play("chat /et 20s 10s");
        assertEquals(20, ElasticTimeCommand.dayDuration);
        assertEquals(10, ElasticTimeCommand.nightDuration);

        play("chat /et on 1s");
        assertTrue(chatContains("Duration must be over 2 seconds"));
        // The refused "on" leaves no cycle in place.
        assertFalse(game.e.v instanceof DayNightCycle);
        play("chat /et 5x");
        assertTrue(chat(0).contains("[5x]") && chat(0).contains("must be an integer followed by s, m or h"));
        play("chat /et 1.5m");
        // A fraction is refused just like an unknown unit.
        assertTrue(chat(0).contains("must be an integer followed by s, m or h"));

        play("chat /et off");
        assertEquals("Elastic Time is not active !", chat(0));
        play("chat /et pause");
        assertEquals("Command already in pause or not started !", chat(0));
        play("chat /et resume");
        assertEquals("Command already playing or not started !", chat(0));

        play("chat /et on", "chat /et on");
        assertEquals("Elastic Time is already active !", chat(0));
        play("chat /et off");
        assertEquals("Elastic Time has been stopped !", chat(0));
    }
}
