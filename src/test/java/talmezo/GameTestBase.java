package talmezo;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.BeforeClass;

import unnamed.FontRenderer;

/**
 * Opens the game's stand-in with the mod once for a test class (each class runs in its own JVM),
 * and plays it through its console commands.
 */
public abstract class GameTestBase
{
    protected static Minecraft game;
    protected static File folder;

    @BeforeClass
    public static void openGame() throws Exception
    {
        folder = Files.createTempDirectory("camerastudio").toFile();
        game = Minecraft.open(folder, "Player");
        // the first frames run ModLoader's in-game hook, which starts the mod
        game.runTicks(2);
    }

    // runs console lines, as typed on the stand-in's console
    protected static void play(String... lines) throws Exception
    {
        for (String line : lines)
            game.execute(line);
    }

    // chat lines shown so far, most recent first, colour codes left out
    protected static String chat(int index)
    {
        List lines = game.v.b().a;
        return index < lines.size() ? FontRenderer.plain((String) lines.get(index)) : null;
    }

    protected static boolean chatContains(String text)
    {
        for (Iterator i = game.v.b().a.iterator(); i.hasNext();)
            if (FontRenderer.plain((String) i.next()).contains(text))
                return true;
        return false;
    }

    protected static void clearChat()
    {
        game.v.b().a.clear();
    }
}
