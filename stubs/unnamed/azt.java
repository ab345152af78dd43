package unnamed;

/**
 * Stand-in for the game's movement input of a player. This base moves nothing; the game's
 * keyboard input (KeyboardInput) extends it.
 */
public class azt
{
    // strafe, forward
    public float a = 0;
    public float b = 0;

    // called once a tick
    public void a()
    {
    }
}
