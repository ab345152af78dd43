package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's translations.
 */
public class bn
{
    private static bn a = new bn();
    private Map b = new HashMap();

    /**
     * Only these two keys are defined here, while the game loads its full language table.
     */
    private bn()
    {
        b.put("gui.done", "Done");
        b.put("gui.cancel", "Cancel");
    }

    public static bn a()
    {
        return a;
    }

    public String b(String key)
    {
        String text = (String)b.get(key);
        return text != null ? text : key;
    }
}
