package unnamed;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the game's player controller. The game calls e() once a tick; the other members
 * are the controller's answers to the game (block and item actions), plain here since the
 * stand-in's world has no blocks or items.
 */
public class ayg
{
    protected Minecraft a;
    protected axz b;

    public ayg(Minecraft minecraft, axz handler)
    {
        a = minecraft;
        b = handler;
    }

    public void a(qx player)
    {
    }

    public boolean a()
    {
        return false;
    }

    public void a(ye type)
    {
    }

    public void b(qx player)
    {
    }

    public boolean b()
    {
        return true;
    }

    public boolean a(int x, int y, int z, int side)
    {
        return false;
    }

    public void b(int x, int y, int z, int side)
    {
    }

    public void c()
    {
    }

    public void c(int x, int y, int z, int side)
    {
    }

    // reach distance
    public float d()
    {
        return 4.5F;
    }

    // one tick
    public void e()
    {
    }

    public boolean a(qx player, xv world, um item, int x, int y, int z, int side, aob hit)
    {
        return false;
    }

    public boolean a(qx player, xv world, um item)
    {
        return false;
    }

    public ayk a(xv world)
    {
        return new ayk(a, world, a.j, b);
    }

    public void a(qx player, lq target)
    {
    }

    public boolean b(qx player, lq target)
    {
        return false;
    }

    public um a(int window, int slot, int button, int mode, qx player)
    {
        return null;
    }

    public void a(int window, int button)
    {
    }

    public void a(um item, int slot)
    {
    }

    public void a(um item)
    {
    }

    public void c(qx player)
    {
    }

    public boolean f()
    {
        return true;
    }

    public boolean g()
    {
        return false;
    }

    public boolean h()
    {
        return false;
    }

    public boolean i()
    {
        return false;
    }
}
