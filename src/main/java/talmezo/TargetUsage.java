/*
 * Lists four target modes and turns each into a short label (ORIENTS, SINGLE, MULTI, NONE) and
 * back.
 */
package talmezo;

public enum TargetUsage
{
    USE_ORIENTS, USE_SINGLETARGET, USE_MULTITARGET, USE_NONE;

    public String toLabel()
    {
        if (this == USE_ORIENTS)
            return "ORIENTS";
        if (this == USE_SINGLETARGET)
            return "SINGLE";
        if (this == USE_MULTITARGET)
            return "MULTI";
        if (this == USE_NONE)
            return "NONE";
        return "";
    }

    /**
     * Exact, case-sensitive match; any other label gives null, so callers must check before using
     * the result.
     */
    public static TargetUsage fromLabel(String label)
    {
        if (label.equals("ORIENTS"))
            return USE_ORIENTS;
        if (label.equals("SINGLE"))
            return USE_SINGLETARGET;
        if (label.equals("MULTI"))
            return USE_MULTITARGET;
        if (label.equals("NONE"))
            return USE_NONE;
        return null;
    }
}
