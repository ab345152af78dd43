/*
 * Splits a command line on spaces and lets subclasses walk its arguments in parse(). The
 * constructor drops the first token and records how many remain, so the argument index in messages
 * is argCount minus the tokens still unread. nextToken lowercases and stores each token as
 * currentToken, which parseLongToken and describeArg then read, so they always describe the most
 * recently taken token. The conversion helpers return fallback values such as -1 or 5 instead of
 * throwing.
 */
package talmezo;

import java.util.StringTokenizer;

public abstract class ArgParser
{
    private StringTokenizer tokenizer = null;
    private int argCount;

    private String currentToken;

    private String commandLine;
    
    protected static final String INVALID_SUFFIX = TextSelector.pickText(
            " n'est pas valide !", " is invalid !");

    public abstract boolean parse();

    public ArgParser(String cmd)
    {
        commandLine = cmd;

        // An empty or all-space command has no tokens, so argCount stays 0 and hasMore is false at
        // once.
        tokenizer = new StringTokenizer(cmd, " ");
        if (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken(); // skip the command word
            // Counts only the arguments after the command word: for "cam add 1 2" this is 3.
            argCount = tokenizer.countTokens();
        }
    }

    public boolean hasMore()
    {
        return tokenizer.hasMoreTokens();
    }

    public String nextToken()
    {
        // StringTokenizer throws NoSuchElementException when nothing is left, so callers check
        // hasMore first.
        currentToken = tokenizer.nextToken().toLowerCase();
        return currentToken;
    }

    public Long nextLong()
    {
        nextToken();
        return parseLongToken();
    }

    public Long parseLongToken()
    {
        String s = currentToken;
        // Long.MAX_VALUE is what callers get back when the token is not a number, after the error
        // has been sent.
        Long l = Long.MAX_VALUE;

        try
        {
            l = Long.parseLong(s);
        }
        catch (NumberFormatException e)
        {
            // Position of the token just read: with 3 arguments and 2 still unread, i is 1, giving
            // "1er".
            int i = argCount - tokenizer.countTokens();
            String s1 = i == 1 ? "1er" : i + "eme";

            CameraStudio.sendError("Le " + s1 + " argument n'est pas un entier !");
        }

        return l;
    }

    public int getArgIndex()
    {
        return argCount - tokenizer.countTokens();
    }

    public String describeArg()
    {
        int i = argCount - tokenizer.countTokens();
        if (Settings.isFrench)
        {
            String s = i == 1 ? "1er" : i + "eme";
            return "Le " + s + " argument, [" + currentToken + "], ";
        }

        // English ordinals for the first three positions, then the index plus "th", e.g. 4th.
        String s1 = i == 1 ? "1st" : (i == 2 ? "2nd" : (i == 3 ? "3rd" : i + "th"));
        return "The " + s1 + " argument, [" + currentToken + "], ";
    }

    public void error(String s)
    {
        // The full command line is sent first so the user sees which input the message refers to.
        CameraStudio.sendError(commandLine);
        CameraStudio.sendError(s);
    }

    public boolean isInt(String s)
    {
        try
        {
            Integer.parseInt(s);
            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }

    public int toInt(String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException ex)
        {
            // -1 also comes back for a literal "-1", so isInt is the way to tell a bad value
            // apart.
            return -1;
        }
    }

    public boolean isDouble(String s)
    {
        try
        {
            Double.parseDouble(s);
            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }

    public double toDouble(String s)
    {
        try
        {
            return Double.parseDouble(s);
        }
        catch (NumberFormatException ex)
        {
            return -1.0D;
        }
    }

    public boolean isDuration(String s)
    {
        // Needs a positive count followed by one unit letter s, m or h: "30s" passes, while "0m",
        // "s" and "5d" fail.
        if (s.length() < 2)
            return false;
        char c = s.charAt(s.length() - 1);
        if (c != 's' && c != 'm' && c != 'h')
            return false;

        String s1 = s.substring(0, s.length() - 1);
        try
        {
            int i = Integer.parseInt(s1);
            return i > 0;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }

    public static long parseDuration(String s)
    {
        try
        {
            int i = 1;
            char c = s.charAt(s.length() - 1);
            if (c == 'm')
                i = 60;
            else if (c == 'h')
                i = 3600;
            // Result is in seconds: "2m" gives 2 * 60 = 120 and "1h" gives 3600; any other last
            // letter leaves the multiplier at 1.
            return Integer.parseInt(s.substring(0, s.length() - 1)) * i;
        }
        catch (Exception ex)
        {
            // Any failure, including an empty string or a non-numeric count, falls back to 5
            // seconds.
            return 5L;
        }
    }
}
