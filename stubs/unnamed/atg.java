/*
 * Holds a focusable text line capped at h characters.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for the game's text field.
 */
public class atg extends Gui
{
    private FontRenderer a;
    private int b, c, d, e;
    private String g = "";
    private int h = 32;
    private boolean i = false;

    public atg(FontRenderer font, int x, int y, int width, int height)
    {
        a = font;
        b = x;
        c = y;
        d = width;
        e = height;
    }

    // maximum length
    public void f(int length)
    {
        h = length;
    }

    public void a(String text)
    {
        g = text.length() > h ? text.substring(0, h) : text;
    }

    public String b()
    {
        return g;
    }

    // one tick
    public void a()
    {
    }

    // focused
    public boolean l()
    {
        return i;
    }

    public void a(int x, int y, int button)
    {
        i = x >= b && x < b + d && y >= c && y < c + e;
    }

    public boolean a(char ch, int key)
    {
        if (!i)
            return false;
        // Edits only the end here, unlike the game's field, which edits at its cursor.
        if (key == Keyboard.KEY_BACK && g.length() > 0)
            g = g.substring(0, g.length() - 1);
        else if (ch >= ' ' && ch != 127 && g.length() < h)
            g += ch;
        return true;
    }

    // draws it
    public void f()
    {
        a(b - 1, c - 1, b + d + 1, c + e + 1, 0xFFA0A0A0);
        a(b, c, b + d, c + e, 0xFF000000);
        a.b(g + (i ? "_" : ""), b + 4, c + (e - 8) / 2, 0xE0E0E0);
    }
}
