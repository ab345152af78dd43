package unnamed;

/**
 * Stand-in for the game's keyboard movement input: the held movement keys give strafe and forward.
 */
public class KeyboardInput extends azt
{
    private GameSettings d;

    public KeyboardInput(GameSettings settings)
    {
        d = settings;
    }

    @Override
    public void a()
    {
        a = (d.n.e ? 1 : 0) - (d.p.e ? 1 : 0);
        b = (d.m.e ? 1 : 0) - (d.o.e ? 1 : 0);
    }
}
