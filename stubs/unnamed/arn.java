package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the game's key binding: a lists every binding, d is the key code, f the presses not
 * yet consumed, e whether the key is held.
 */
public class arn
{
    public static List a = new ArrayList();

    public String c;
    public int d;
    public boolean e;
    public int f;

    public arn(String description, int keyCode)
    {
        c = description;
        d = keyCode;
        a.add(this);
    }

    // re-indexes the bindings after a key code changed; the stand-in looks them up on each press
    public static void b()
    {
    }

    // a press or release of a key counts on every binding of that key
    public static void a(int keyCode, boolean down)
    {
        for (Iterator i = a.iterator(); i.hasNext();)
        {
            arn next = (arn)i.next();
            if (next.d == keyCode && keyCode != 0)
            {
                next.e = down;
                if (down)
                    ++next.f;
            }
        }
    }

    // consumes one press
    public boolean c()
    {
        if (f == 0)
            return false;
        --f;
        return true;
    }
}
