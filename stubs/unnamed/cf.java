package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the game's network connection. Two of them are paired in memory: a packet sent on
 * one waits in the read list b of the other until that side's b() processes it.
 */
public class cf implements ce
{
    private List b = new ArrayList();
    private eh c;
    private cf d;
    private boolean e = false;

    public cf(eh handler)
    {
        c = handler;
    }

    public void a(eh handler)
    {
        c = handler;
    }

    public void a(eg packet)
    {
        if (d != null && !e)
            d.b(packet);
    }

    public void f()
    {
    }

    public void a()
    {
        e = true;
    }

    public void b()
    {
        List list;
        synchronized (b)
        {
            list = new ArrayList(b);
            b.clear();
        }
        for (Iterator i = list.iterator(); i.hasNext();)
            ((eg)i.next()).a(c);
    }

    public SocketAddress c()
    {
        return null;
    }

    public void d()
    {
        e = true;
    }

    public void a(String reason, Object ... params)
    {
        e = true;
    }

    public int e()
    {
        return 0;
    }

    // true while open
    public boolean g()
    {
        return !e;
    }

    // pairs this connection with the other side
    public void a(cf other)
    {
        d = other;
        other.d = this;
    }

    // true once closed
    public boolean h()
    {
        return e;
    }

    public void a(boolean closed)
    {
        e = closed;
    }

    // the other side
    public cf i()
    {
        return d;
    }

    // receives a packet from the other side
    public void b(eg packet)
    {
        synchronized (b)
        {
            b.add(packet);
        }
    }
}
