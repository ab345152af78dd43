/*
 * Two rotation directions, each mapped to and from the text used in config.
 */
package talmezo;

public enum Rotation
{
  CW,
  CCW;

  public String toConfigString()
  {
    if (this == CW)
        return "CW";

    if (this == CCW)
        return "CCW";

    return "";
  }

  public static Rotation fromConfigString(String input)
  {
    if (input.equals("CW"))
        return CW;

    if (input.equals("CCW"))
        return CCW;

    // Matching is case-sensitive. Unknown text gives null, and null input throws.
    return null;
  }
}
