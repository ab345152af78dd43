/*
 * Names three interpolation modes and turns each into a fixed upper-case label and back; fromLabel
 * matches case-sensitively and returns null for any other string.
 */
package talmezo;

public enum InterpolationMode
{
    LINEAR, 
    CIRCULAR, 
    SPLINE;

    public String toLabel()
    {
        if (this == LINEAR)
            return "LINEAR";
        if (this == CIRCULAR)
            return "CIRCULAR";
        if (this == SPLINE)
            return "SPLINE";
        return "";
    }

    public static InterpolationMode fromLabel(String label)
    {
        if (label.equals("LINEAR"))
            return LINEAR;
        if (label.equals("CIRCULAR"))
            return CIRCULAR;
        if (label.equals("SPLINE"))
            return SPLINE;
        return null;
    }
}
