package unnamed;

/**
 * Stand-in for the game's session: b is the user name.
 */
public class Session
{
    public String b;

    public Session(String userName)
    {
        b = userName;
    }
}
