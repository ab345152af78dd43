package unnamed;

/**
 * Stand-in for the game's chat packet: b is the text.
 */
public class cv extends eg
{
    public String b;

    public cv(String text)
    {
        b = text;
    }

    public void a(eh handler)
    {
        handler.a(this);
    }
}
