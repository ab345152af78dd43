package unnamed;

/**
 * Stand-in for the game's packet handler: one method for each kind of packet.
 */
public abstract class eh
{
    public void a(cv packet)
    {
    }

    public void a(ds packet)
    {
    }
}
