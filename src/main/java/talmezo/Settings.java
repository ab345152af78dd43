/*
 * Holds the mod's settings as static fields with defaults, plus helpers that read typed values
 * from a Properties object. Each getter returns the stored value when the key exists. When the key
 * is missing, it writes the default back into the Properties and sets settingsDirty to record that
 * they changed. ensureVersionProperties uses the same path to keep the stored version and build
 * keys equal to Versions.
 */
package talmezo;

import java.util.Locale;
import java.util.Properties;

public class Settings
{
    public static final boolean SHOW_PATH = true;
    public static final boolean SHOW_KEYFRAMES = false;
    public static final boolean SHOW_GRID = true;
    public static final boolean SHOW_DEBUG = false;

    public static final int MODE_FREE = 0;
    public static final int MODE_ORBIT = 1;
    public static final int MODE_FOLLOW = 2;

    public static SplineType interpolation = SplineType.CATMULLROM;
    public static double betaBias = 1;
    public static double betaTension = 50;
    public static String APP_NAME = "CameraStudio";
    public static String customName = "";
    /**
     * Decided once when the class loads, from the language of the default locale; LocalizedValues
     * reads it to choose an array.
     */
    public static boolean isFrench = Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage());
    public static boolean disableMouse = true;
    public static boolean chatMessage = true;
    public static boolean chatPeriodicMessage = false;
    public static boolean debugOutput = false;
    public static boolean autoSave = false;

    public static long chatPeriodicLong = 20; //minutes
    public static long chatPeriodicShort = 10; //minutes
    public static long chatPeriodicLast = 2; //minutes
    /**
     * 20 ticks per second times 60 seconds: 20 minutes become 24000 ticks, 10 become 12000 and 2
     * become 2400. These are computed once at class load, so later changes to the minute fields do
     * not update them.
     */
    public static long chatPeriodicLongTicks = Settings.chatPeriodicLong * 20 * 60; //in ticks
    public static long chatPeriodicShortTicks = Settings.chatPeriodicShort * 20 * 60; //in ticks
    public static long chatPeriodicLastTicks = Settings.chatPeriodicLast * 20 * 60; //in ticks
    public static boolean autoElasticTime = false;
    
    public static String startDelay = "5s";
    public static String endDelay = "5s";
    public static double maxSpeed = 9.8d;
    public static boolean smoothCamera = true;
    
    /**
     * Default endpoint for VersionChecker, which uses the camerastudio.versionCheckUrl system
     * property instead when it is set.
     */
    public static String VERSION_CHECK_URL = "http://updates.example/cam/chkver.php";
	public static boolean showFrustum = false;

	private static boolean settingsDirty = false;

	public static boolean elasticTimeEnabled = true;
	
    static void ensureVersionProperties(final Properties prop)
    {
        // Passing an empty default means a missing key is first written as empty. It then fails to
        // match and is replaced by the current version.
        if (!getString(prop, "version", "").equals(Versions.minecraftVersion))
        {
            prop.setProperty("version", Versions.minecraftVersion);
            Settings.settingsDirty = true;
        }

        if (!getString(prop, "build", "").equals(Versions.modVersion))
        {
            prop.setProperty("build", Versions.modVersion);
            Settings.settingsDirty = true;
        }
    }

    static boolean getBoolean(final Properties prop, final String key, final boolean defaultValue)
    {
        final String value = prop.getProperty(key);

        if (value == null)
        {
            prop.setProperty(key, String.valueOf(defaultValue));
            settingsDirty = true;

            return defaultValue;
        }
        else
        {
            // parseBoolean gives true only for "true" in any letter case; any other stored text
            // reads as false and is not rewritten.
            return Boolean.parseBoolean(value);
        }
    }

    static int getInt(final Properties prop, final String key, final int defaultValue)
    {
        final String value = prop.getProperty(key);

        if (value == null)
        {
            prop.setProperty(key, String.valueOf(defaultValue));
            settingsDirty = true;

            return defaultValue;
        }
        else
        {
            // Malformed text throws NumberFormatException to the caller; the default is used only
            // when the key is absent.
            return Integer.parseInt(value);
        }
    }

    static double getDouble(final Properties prop, final String key, final double defaultValue)
    {
        final String value = prop.getProperty(key);

        if (value == null)
        {
            prop.setProperty(key, String.valueOf(defaultValue));
            settingsDirty = true;

            return defaultValue;
        }
        else
        {
            // As in getInt, only a missing key falls back to the default, and bad text throws.
            return Double.parseDouble(value);
        }
    }

    static String getString(final Properties prop, final String key, final String defaultValue)
    {
        final String value = prop.getProperty(key);

        if (value == null)
        {
            prop.setProperty(key, defaultValue);
            settingsDirty = true;

            return defaultValue;
        }
        else
        {
            return value;
        }
    }
}
