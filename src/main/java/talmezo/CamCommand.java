package talmezo;

/**
 * The /cam command (skeleton, filled in by issue 4).
 */
public class CamCommand extends ArgParser
{
    public static boolean smoothOrient = false;

    public CamCommand(String cmd)
    {
        super(cmd);
    }

    @Override
    public boolean parse()
    {
        return true;
    }

    public static boolean isTravelling()
    {
        return false;
    }

    public static void stopTravelling()
    {
    }

    public static void registerCurrentPosition()
    {
    }

    public static String getRemainingTime()
    {
        return "";
    }

    public static boolean isRendering()
    {
        return false;
    }

    public static void renderFrame(float deltaTime)
    {
    }
}
