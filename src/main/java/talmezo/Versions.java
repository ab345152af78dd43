package talmezo;

/**
 * 
 * Version information
 */
public class Versions
{
    /**
     * modVersion appears in the welcome chat line and in the summary sent to the version checker.
     */
    public final static String minecraftVersion = "1.4.4";
    public final static String modVersion = "2.5";
}
