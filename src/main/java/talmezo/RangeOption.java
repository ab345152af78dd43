/*
 * Describes an integer setting bounded by minValue and maxValue. Small and large steps are clamped
 * into that range, and toRatio and fromRatio map a value to a slider position from 0 to 1 and
 * back. Values display as the number plus an optional suffix, in one fixed color.
 */
package talmezo;

public class RangeOption implements TextRenderer {
    public int minValue = 0;
    public int maxValue = 0;
    /**
     * Pas du petit incrément du curseur
     */
    public int smallStep = 1;
    /**
     * Pas du grand incrément du curseur
     */
    public int largeStep = 5;
    private String suffix = "";

    public RangeOption(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    /**
     * Ajoute un suffixe constant à l'affichage de la valeur
     */
    public RangeOption setSuffix(String str) {
        suffix = str;
        return this;
    }

    public Object incrementSmall(Object input) {
        // Each step is clamped at the bounds: with min 0, max 10 and largeStep 5, incrementLarge
        // on 8 gives 10, not 13.
        return clamp(((Integer) input) + smallStep);
    }

    public Object decrementSmall(Object input) {
        return clamp(((Integer) input) - smallStep);
    }

    public Object incrementLarge(Object input) {
        return clamp(((Integer) input) + largeStep);
    }

    public Object decrementLarge(Object input) {
        return clamp(((Integer) input) - largeStep);
    }

    public double toRatio(Object input) {
        // Gives 0 at minValue and 1 at maxValue; with min 0 and max 10, a value of 3 gives 0.3.
        return (((Integer) input) - minValue) / (double) (maxValue - minValue);
    }

    public Object fromRatio(double input) {
        // Adding 0.5 before floor rounds to the nearest value: with min 0 and max 10, ratio 0.34
        // gives floor(3.9) = 3 and 0.36 gives floor(4.1) = 4. The result is not passed through
        // clamp.
        return (int) Math.floor(minValue + input * (maxValue - minValue) + 0.5D);
    }

    private int clamp(int i) {
        if (i > maxValue) {
            return maxValue;
        }
        if (i < minValue) {
            return minValue;
        }
        return i;
    }

    @Override
    public int getWidth() {
        return 80;
    }

    @Override
    public int getBarWidth() {
        return 0;
    }

    @Override
    public String formatText(Object i) {
        // With suffix "%", a value of 50 shows as 50%.
        return (Integer) i + suffix;
    }

    @Override
    public int getColor(Object i) {
        return 0x495CFF;
    }

    @Override
    public Object parseValue(String input) {
        try {
            // Text that is not a number is logged and gives null.
            return Integer.valueOf(input);
        } catch (NumberFormatException e) {
            ErrorLogger.infoWithCause("INVALID OPTION VALUE : " + input, e);
            return null;
        }
    }

    @Override
    public boolean apply(ConfigOption option, OptionsScreen screen) {
        // The slider has already stepped the value or started a drag: the screen is marked dirty.
        return true;
    }
}
