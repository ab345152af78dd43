/*
 * Declares what an implementation provides for width, formatting, coloring, parsing and applying a
 * config option.
 */
package talmezo;

/**
 * Interface describing a text renderer
 */
public interface TextRenderer
{
   /**
    * Interface fields are implicitly static and final; each value is a 24-bit RGB hex color.
    */
   int textColorA = 0x00FF00;
   int textColorB = 0xFF0000;
   int textColorC = 0x495CFF;

   int getWidth();
   
   int getBarWidth();

   String formatText(Object param);
   
   int getColor(Object value);
   
   Object parseValue(String text);
   
   boolean apply(ConfigOption option, OptionsScreen gui);
}
