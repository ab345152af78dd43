package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's chat: a(text) shows a line; it also goes to standard output.
 */
public class ChatGui
{
    public List a = new ArrayList();

    public void a(String text)
    {
        a.add(0, text);
        System.out.println("[chat] " + FontRenderer.plain(text));
        System.out.flush();
    }
}
