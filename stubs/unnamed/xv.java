package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the game's world: its time advances one a tick, its entities are updated each tick,
 * and its provider v gives the sky's phase of the day.
 */
public class xv
{
    public aaj v;
    public List f = new ArrayList();
    private long w;

    public xv(long time)
    {
        w = time;
        v = new aaj();
        v.a = this;
    }

    // time in ticks
    public long G()
    {
        return w;
    }

    // adds entities
    public void a(List entities)
    {
        for (Iterator i = entities.iterator(); i.hasNext();)
        {
            lq entity = (lq)i.next();
            entity.p = this;
            f.add(entity);
        }
    }

    // one tick: time, entity updates, removed entities dropped
    public void b()
    {
        ++w;
        for (Iterator i = new ArrayList(f).iterator(); i.hasNext();)
        {
            lq entity = (lq)i.next();
            if (entity.L)
                f.remove(entity);
            else
                entity.j_();
        }
    }

    // the sky's phase of the day this frame
    public float c(float partial)
    {
        return v.a(w, partial);
    }
}
