package unnamed;

/**
 * Stand-in for the game's particle renderer; the mod only extends it.
 */
public class azf
{
    public azf(xv world, Object textures)
    {
    }
}
