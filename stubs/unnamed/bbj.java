package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's render manager: p maps an entity class to its renderer, and every
 * entity is drawn through the renderer found there for its class or its nearest superclass.
 */
public class bbj
{
    public static bbj a = new bbj();
    private Map p = new HashMap();

    private bbj()
    {
        bcd player = new bcd();
        player.a(this);
        p.put(qx.class, player);
    }

    public void a(lq entity, float partial)
    {
        bcd renderer = null;
        for (Class type = entity.getClass(); renderer == null && type != null; type = type.getSuperclass())
            renderer = (bcd)p.get(type);
        if (renderer != null && entity instanceof qx)
        {
            renderer.a((qx)entity, entity.q + (entity.t - entity.q) * partial, entity.r + (entity.u - entity.r) * partial,
                       entity.s + (entity.v - entity.s) * partial, entity.z, partial);
        }
    }
}
