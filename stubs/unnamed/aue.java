package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the game's screen: g, h its size, i its buttons, l the font.
 */
public class aue extends Gui
{
    protected Minecraft f;
    public int g, h;
    protected List i = new ArrayList();
    protected FontRenderer l;
    private ast m = null;

    // opened or resized
    public void a(Minecraft minecraft, int width, int height)
    {
        f = minecraft;
        l = minecraft.p;
        g = width;
        h = height;
        i.clear();
        A_();
    }

    // builds the screen
    public void A_()
    {
    }

    // a button was pressed
    protected void a(ast button)
    {
    }

    // a key was typed; Escape closes the screen
    protected void a(char c, int key)
    {
        if (key == 1)
            f.a(null);
    }

    // mouse clicked
    protected void a(int x, int y, int button)
    {
        if (button != 0)
            return;
        for (Iterator it = new ArrayList(i).iterator(); it.hasNext();)
        {
            ast next = (ast)it.next();
            if (next.c(f, x, y))
            {
                m = next;
                a(next);
            }
        }
    }

    // mouse released
    protected void b(int x, int y, int button)
    {
        if (m != null && button == 0)
        {
            m.a(x, y);
            m = null;
        }
    }

    public void a(int x, int y, float partial)
    {
        for (Iterator it = i.iterator(); it.hasNext();)
            ((ast)it.next()).a(f, x, y);
    }

    // closed
    public void b()
    {
    }

    // one tick
    public void c()
    {
    }

    // hands a key or mouse event on, as the game does
    public void a(char c, int key, boolean down)
    {
        if (down)
            a(c, key);
    }

    public void b(int x, int y, int button, boolean down)
    {
        if (down)
            a(x, y, button);
        else
            b(x, y, button);
    }
}
