/*
 * Option renderer that steps through a fixed list of labels, each paired by index with a value;
 * applying it moves the option to the next value and wraps to the first. The one-argument
 * constructor pairs label i with Integer i, and both arrays must be the same length. A value not
 * in the list resolves to index 0 for display, parsing and stepping.
 */
package talmezo;

public class CyclicOption implements TextRenderer
{
    private static final int DEFAULT_COUNT = 5;
    private String[] labels;
    private Object[] values;
    /**
     * 0 means not yet measured; getWidth fills it on first use.
     */
    private int cachedMaxWidth = 0;

    public CyclicOption(String[] labels)
    {
        this(labels, indexValues(labels));
    }

    public CyclicOption(String[] labels, Object[] values)
    {
        this.labels = labels;
        this.values = values;
    }

    // falls back to the first entry when the value is not one of the options
    private int indexOfValue(Object value)
    {
        // Values are matched with equals(), so a value read back from the config file is found.
        int index = 0;
        // For values {0, 1, 2} and 2 the loop stops at index 2; for 7 it runs to 3, which is reset
        // to 0 below. Every entry in values must be non-null for equals to be called.
        for(Object candidate : values)
            if(candidate.equals(value))
                break;
            else
                index++;

        if(index >= values.length)
            index = 0;
        return index;
    }

    @Override
    public int getWidth()
    {
        if(cachedMaxWidth == 0)
        {
            for(String s : labels)
            {
                // Keeps the largest measured label width; if every label measures 0 the measuring
                // reruns on each call.
                int j = CameraStudio.minecraft.p.a(s);
                cachedMaxWidth = j <= cachedMaxWidth ? cachedMaxWidth : j;
            }

        }
        return cachedMaxWidth;
    }

    @Override
    public int getBarWidth()
    {
        return getWidth();
    }

    @Override
    public String formatText(Object value)
    {
        return labels[indexOfValue(value)];
    }

    @Override
    public int getColor(Object ignored)
    {
        return 0x495cff;
    }

    @Override
    public Object parseValue(String s)
    {
        Object value = s;
        // Text is turned into an Integer only when the values are Integers, so equals can match
        // it; a non-number falls back to the first value.
        if(values[0] instanceof Integer)
            try
            {
                value = Integer.valueOf(s);
            }
            catch(NumberFormatException numberformatexception)
            {
                ErrorLogger.warnWithCause("INVALID OPTION VALUE : " + s, numberformatexception);
                return values[0];
            }
        int i = indexOfValue(value);
        return values[i];
    }

    @Override
    public boolean apply(ConfigOption opt, OptionsScreen ignored)
    {
        // With a single value there is nothing to step to, so apply reports that the option did
        // not change.
        if(values.length == 1)
        {
            return false;
        } else
        {
            opt.value = next(opt.value);
            return true;
        }
    }

    private Object next(Object value)
    {
        int i = indexOfValue(value);
        // Wraps around: with 3 values, index 2 goes back to 0.
        int j = i < values.length - 1 ? i + 1 : 0;
        return values[j];
    }

    private static Object[] indexValues(String as[])
    {
        Object result[] = new Object[as.length];
        for(int i = 0; i < as.length; i++)
            result[i] = Integer.valueOf(i);

        return result;
    }

}
