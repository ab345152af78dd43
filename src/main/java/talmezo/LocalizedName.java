/*
 * Holds either one fixed name or a pair from which TextSelector.pickText chooses on each resolve
 * call; with one name, resolve returns it unchanged.
 */
package talmezo;

public class LocalizedName
{
    private String primary = null;
    private String fallback = null;

    public LocalizedName(String fixedName)
    {
        primary = fixedName;
    }

    public LocalizedName(String rootName, String fallbackName)
    {
        primary = rootName;
        fallback = fallbackName;
    }

    public String resolve()
    {
        if (fallback == null)
            return primary;
        return TextSelector.pickText(primary, fallback);
    }
}
