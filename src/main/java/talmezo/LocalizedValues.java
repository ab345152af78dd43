/*
 * Holds one or two string arrays and returns the one to show. With no second array the first is
 * always returned; otherwise Settings.isFrench picks the first and its absence picks the second.
 */
package talmezo;

public class LocalizedValues
{
    private String[] primaryValues = null;
    private String[] secondaryValues = null;

    public LocalizedValues(final String[] values)
    {
        this.primaryValues = values;
    }

    public LocalizedValues(final String[] primaryValues, final String[] secondaryValues)
    {
        this.primaryValues = primaryValues;
        this.secondaryValues = secondaryValues;
    }

    public String[] getValues()
    {
        if (secondaryValues == null)
        {
            return primaryValues;
        }

        return Settings.isFrench ? primaryValues: secondaryValues;
    }
}
