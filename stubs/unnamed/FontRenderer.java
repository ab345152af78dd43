package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's font renderer. Text is measured at 6 pixels a character and kept with
 * its position in the list of the current frame (for the console's screen command), not drawn.
 */
public class FontRenderer
{
    public List drawn = new ArrayList();

    // width in pixels, colour codes left out
    public int a(String text)
    {
        return text == null ? 0 : 6 * plain(text).length();
    }

    // draws the text at x, y
    public int b(String text, int x, int y, int color)
    {
        if (text != null)
            drawn.add(x + "," + y + " " + plain(text));
        return x + a(text);
    }

    // wraps the text into lines of at most width pixels
    public List c(String text, int width)
    {
        List lines = new ArrayList();
        String line = "";
        for (String word : text.split(" "))
        {
            String next = line.isEmpty() ? word : line + " " + word;
            if (a(next) > width && !line.isEmpty())
            {
                lines.add(line);
                next = word;
            }
            line = next;
        }
        lines.add(line);
        return lines;
    }

    public static String plain(String text)
    {
        return text.replaceAll("\u00a7.", "");
    }
}
