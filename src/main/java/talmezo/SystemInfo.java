/*
 * Builds readable diagnostic strings about the OS, Java runtime, memory, JVM arguments and paths,
 * LWJGL, OpenGL and a directory. Each method is static and independent. Each one catches any
 * Exception and returns the literal "error" instead, so callers always get a string. formatBytes
 * supplies the binary-unit size shown by getDirectoryInfo.
 */
package talmezo;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.Sys;
import org.lwjgl.opengl.GL11;

public class SystemInfo
{
    public static String getOsInfo()
    {
        try
        {
            // A missing property is concatenated as the text "null" rather than causing a failure.
            return System.getProperty("os.name") + " (" + System.getProperty("os.arch") + ") version " + System.getProperty("os.version");
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getJavaInfo()
    {
        try
        {
            return System.getProperty("java.version") + ", " + System.getProperty("java.vendor");
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getJvmInfo()
    {
        try
        {
            return System.getProperty("java.vm.name") + " (" + System.getProperty("java.vm.info") + "), " + System.getProperty("java.vm.vendor");
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getMemoryInfo()
    {
        try
        {
            final Runtime runtime = Runtime.getRuntime();
            final long maxMemory = runtime.maxMemory();
            final long allocatedMemory = runtime.totalMemory();
            final long freeMemory = runtime.freeMemory();
            // Integer division truncates, so 1,572,863 bytes show as 1 MB.
            final long maxMemoryMb = maxMemory / 1024L / 1024L;
            final long allocatedMemoryMb = allocatedMemory / 1024L / 1024L;
            final long freeMemoryMb = freeMemory / 1024L / 1024L;
            return freeMemory + " bytes free (" + freeMemoryMb + " MB) / " + allocatedMemory + " bytes allocated (" + allocatedMemoryMb + " MB), up to " + maxMemory + " bytes (" + maxMemoryMb + " MB)";
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getJvmArguments()
    {
        try
        {
            final List<String> jvmArgs = ManagementFactory.getRuntimeMXBean().getInputArguments();
            // The count comes first, then the arguments joined by TextUtil.joinWithPrefix, with a
            // newline and four spaces passed as both of its text arguments.
            return String.format("%d total;%s", jvmArgs.size(), TextUtil.joinWithPrefix("\n    ", "\n    ", jvmArgs));
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getLibraryPath()
    {
        try
        {
            return ManagementFactory.getRuntimeMXBean().getLibraryPath();
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getBootClassPath()
    {
        try
        {
            return ManagementFactory.getRuntimeMXBean().getBootClassPath();
        }
        catch (Exception ex)
        {
        }
        return "error";
    }

    public static String getLwjglVersion()
    {
        try
        {
            return Sys.getVersion();
        }
        catch (Exception ex)
        {
        }

        return "error";
    }

    public static String getGlInfo()
    {
        try
        {
            // The output reads renderer, version, vendor. This needs a current GL context.
            return GL11.glGetString(GL11.GL_RENDERER) + " GL version " + GL11.glGetString(GL11.GL_VERSION) + ", " + GL11.glGetString(GL11.GL_VENDOR);
        }
        catch (Exception ex)
        {
        }

        return "error";
    }

    public static String getDirectoryInfo(final File dir)
    {
        try
        {
            // A null directory returns "null" rather than "error".
            if (dir == null)
            {
                return "null";
            }

            final List data = new ArrayList();
            data.add("Path: " + dir.getCanonicalPath());

            // A path that is not a directory is flagged but still reported; getFreeSpace returns 0
            // when the path names no partition.
            if (!dir.isDirectory())
            {
                data.add("NOT A DIRECTORY!!!");
            }

            final long freeSpace = dir.getFreeSpace();
            data.add("Space left: " + Long.toString(freeSpace) + " bytes (" + formatBytes(freeSpace) + ")");

            return TextUtil.joinWithPrefix("\n    ", "\n    ", data);
        }
        catch (Exception ex)
        {
        }

        return "error";
    }

    public static String formatBytes(final long value)
    {
        final int unit = 1024;

        // Values under 1024, negatives included, are shown as plain bytes, which also keeps exp at
        // 1 or more below.
        if (value < unit)
        {
            return value + " B";
        }

        // exp is the largest power of 1024 not above the value: 1536 gives exp 1 and "1.5 KB", and
        // 5,000,000 gives exp 2 and "4.8 MB".
        final int exp = (int)(Math.log(value) / Math.log(unit));
        final String typeStr = "KMGTPE".charAt(exp - 1) + "";
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", value / Math.pow(unit, exp), typeStr);
    }
}
