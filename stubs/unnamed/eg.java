package unnamed;

/**
 * Stand-in for the game's packet: a(handler) hands it to the handler's method for its kind.
 */
public abstract class eg
{
    public abstract void a(eh handler);
}
