/*
 * Static helpers for joining string lists and for formatting durations and short names.
 */
package talmezo;

import java.util.Iterator;
import java.util.List;

import unnamed.asg;

public class TextUtil
{
  public static String join(List names, String divider)
  {
    if (names.size() == 0)
      return "";

    Iterator itr = names.iterator();
    // Each element is cast to String, so a non-String element throws a ClassCastException.
    StringBuilder output = new StringBuilder((String)itr.next());

    while (itr.hasNext())
    {
      output.append(divider).append((String)itr.next());
    }

    return output.toString();
  }

  public static String formatNanos(long nanos)
  {
    // For 65,432,000,000 nanoseconds: 65,432 ms gives 65 s and 1 min. The remainders are 432 ms
    // and 5 s, so the result is "1m05s432".
    long milliseconds = nanos / 1000000;
    long seconds = milliseconds / 1000;
    long minutes = seconds / 60;
    milliseconds %= 1000;
    seconds %= 60;

    return String.format("%dm%02ds%03d", minutes, seconds, milliseconds);
  }

  public static String formatSecondsShort(long nanos)
  {
    long milliseconds = nanos / 1000000;
    long seconds = milliseconds / 1000;
    long minutes = seconds / 60;
    milliseconds %= 1000;
    seconds %= 60;

    // The minutes are left out when they are zero. For example, 5 seconds gives "05s".
    return minutes == 0
        ? String.format("%02ds", seconds)
        : String.format("%dm%02ds", minutes, seconds);
  }

  public static String formatTicks(long ticks)
  {
    // 1300 ticks gives "1m05s".
    long seconds = ticks / TravelController.TICKS_PER_SECOND;
    long minutes = seconds / 60;
    seconds %= 60;

    return String.format("%dm%02ds", minutes, seconds);
  }

  public static String shortName(asg type)
  {
    String name = type.name();

    // Names of three characters or fewer are returned unchanged.
    if (name.length() > 3)
      name = name.substring(0, 3);

    return name;
  }

  public static String joinWithPrefix(String first, String rest, List names)
  {
    StringBuilder output = new StringBuilder();
    int pos = 0;

    for (String next : (List<String>)names)
    {
      // first goes before the first element and rest before each later one, so "[", ", " and [a,
      // b] give "[a, b". An empty list gives "".
      output.append(pos++ == 0 ? first : rest).append(next);
    }

    return output.toString();
  }

}
