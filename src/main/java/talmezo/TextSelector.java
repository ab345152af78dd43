/*
 * Returns the first text when Settings.isFrench is set, otherwise the second.
 */
package talmezo;

public class TextSelector
{
  public static String pickText(String f, String e)
  {
    return Settings.isFrench ? f : e;
  }
}
