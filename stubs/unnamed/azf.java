package unnamed;

/**
 * Stand-in for the game's particle renderer: it keeps the particles added to it.
 */
public class azf
{
    protected xv a;
    protected java.util.List b = new java.util.ArrayList();

    public azf(xv world, Object textures)
    {
        a = world;
    }

    public void a(aze particle)
    {
        b.add(particle);
    }

    public void a()
    {
        b.clear();
    }
}
