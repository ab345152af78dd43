/*
 * Sends log messages to a file-backed java.util.logging Logger set up by initFileHandler, else to
 * sharedLogger, and drops them when neither is set. initFileHandler opens the file, attaches a
 * LogFormatter handler at level ALL, then writes a CONFIG report of version, system and graphics
 * details. It returns the stack trace as text on failure and null on success. The level shortcuts
 * all go through logWithCause, except ignore and ignoreWithCause, which discard the message.
 */
package talmezo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorLogger
{
    /**
     * Takes precedence over sharedLogger once initFileHandler has succeeded.
     */
    private static Logger fileLogger = null;
    
    public static Logger sharedLogger = null;
    
    // attempts to initialize this class with the given file
    public static String initFileHandler(String filePath, String loggerName)
    {
        try
        {
            FileHandler handler = new FileHandler(filePath);
            handler.setFormatter(new LogFormatter());
            // Logger.getLogger returns the same logger for the same name, so each successful call
            // adds another handler to it.
            fileLogger = Logger.getLogger(loggerName);
            fileLogger.addHandler(handler);
            fileLogger.setLevel(Level.ALL);
        }
        catch (Exception e)
        {
            // Reset so that getActiveLogger falls back to sharedLogger after a failed setup.
            fileLogger = null;
            return stackTraceOf(e);
        }
        
        // Errors while building the report are swallowed; the handler is already attached, so the
        // method still returns null.
        try
        {
            List<String> info = new ArrayList<String>();
            
            // The empty first and last entries put blank lines around the report.
            info.add("");
            info.add("Minecraft version: " + Versions.minecraftVersion);
            info.add("CameraStudio version: " + Versions.modVersion);
            info.add("Operating System: " + SystemInfo.getOsInfo());
            info.add("Java Version: " + SystemInfo.getJavaInfo());
            info.add("Java VM Version: " + SystemInfo.getJvmInfo());
            info.add("Memory: " + SystemInfo.getMemoryInfo());
            info.add("JVM Flags: " + SystemInfo.getJvmArguments());
            info.add("LWJGL: " + SystemInfo.getLwjglVersion());
            info.add("OpenGL: " + SystemInfo.getGlInfo());
            info.add("");
            
            logReport(Level.CONFIG, info);
        }
        catch (Exception ignored)
        {
        }
        return null;
    }
    
    public static void logReport(Level level, List<String> report)
    {
        Logger logger = getActiveLogger();
        if (logger != null)
        {
            StringBuilder reportStr = new StringBuilder();
            
            for (String reportLine : report)
            {
                // Each entry starts a new indented line, so the logged text begins with a line
                // break.
                reportStr.append("\n  ").append(reportLine);
            }
            logger.log(level, reportStr.toString());
        }
    }
    
    public static String stackTraceOf(Exception e)
    {
        StringWriter buffer = new StringWriter();
        // Writes the full trace, including any causes, into the buffer.
        e.printStackTrace(new PrintWriter(buffer));
        return buffer.getBuffer().toString();
    }
    
    // CONVENIENCE SHORTCUTS //
    
    public static void info(String s)
    {
        infoWithCause(s, null);
    }
    
    public static void infoWithCause(String s, Throwable e)
    {
        logWithCause(Level.INFO, s, e);
    }
    
    public static void warn(String s)
    {
        warnWithCause(s, null);
    }
    
    public static void warnWithCause(String s, Exception e)
    {
        logWithCause(Level.WARNING, s, e);
    }
    
    public static void severe(String s)
    {
        severeWithCause(s, null);
    }
    
    public static void severeWithCause(String s, Throwable e)
    {
        logWithCause(Level.SEVERE, s, e);
    }
    
    public static void ignore(String s)
    {
        ignoreWithCause(s, null);
    }
    
    /**
     * Empty body: nothing passed here is ever logged.
     */
    public static void ignoreWithCause(String s, Exception e)
    {
    }
    
    public static Logger getActiveLogger()
    {
        // Picks fileLogger first, then sharedLogger, and null when neither is set.
        return fileLogger != null ? fileLogger : (sharedLogger != null ? sharedLogger : null);
    }
    
    public static void log(Level level, String s)
    {
        logWithCause(level, s, null);
    }
    
    public static void logWithCause(Level level, String s, Throwable e)
    {
        Logger logger = getActiveLogger();
        if (logger != null)
        {
            // With a cause, the overload taking a Throwable attaches it to the log record.
            if (e != null)
                logger.log(level, s, e);
            else
                logger.log(level, s);
        }
    }
}
