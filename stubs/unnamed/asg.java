package unnamed;

/**
 * Stand-in for the game's operating system enum.
 */
public enum asg
{
    LINUX, SOLARIS, WINDOWS, MACOS, UNKNOWN;
}
