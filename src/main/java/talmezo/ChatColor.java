package talmezo;

/**
 * Chat colours: each is the game's colour code for chat text.
 */
public enum ChatColor
{
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    GOLD('6'),
    GRAY('7');

    private String code;

    ChatColor(char code)
    {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString()
    {
        return code;
    }
}
