package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's in-memory connection of a single-player game: its read list is o. The
 * stand-in's player connects through a cf; this class is here for the mod's type check.
 */
public class cg implements ce
{
    private List o = new ArrayList();
    private eh p;

    public void a(eh handler)
    {
        p = handler;
    }

    public void a(eg packet)
    {
    }

    public void f()
    {
    }

    public void a()
    {
    }

    public void b()
    {
        while (!o.isEmpty())
            ((eg)o.remove(0)).a(p);
    }

    public SocketAddress c()
    {
        return null;
    }

    public void d()
    {
    }

    public void a(String reason, Object ... params)
    {
    }

    public int e()
    {
        return 0;
    }
}
