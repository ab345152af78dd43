package talmezo.xuggler;

import java.util.logging.Level;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.AppenderBase;
import talmezo.ErrorLogger;

/**
 * Logback appender that forwards the media library's log lines to ErrorLogger, so they reach the
 * mod's log file. It starts itself, since whoever adds it to a logger does not call start.
 */
public class XugglerLogger extends AppenderBase<ILoggingEvent>
{
    public XugglerLogger()
    {
        setName("XugglerLogger");
        start();
    }

    @Override
    protected void append(ILoggingEvent event)
    {
        // Only a ThrowableProxy still holds the original exception.
        final IThrowableProxy proxy = event.getThrowableProxy();
        final Throwable cause = proxy instanceof ThrowableProxy ? ((ThrowableProxy) proxy).getThrowable() : null;
        ErrorLogger.logWithCause(toLevel(event.getLevel()), "[" + event.getLoggerName() + "] " + event.getFormattedMessage(), cause);
    }

    /**
     * ERROR, WARN and INFO map to SEVERE, WARNING and INFO; DEBUG to FINE and TRACE to FINEST.
     */
    private static Level toLevel(ch.qos.logback.classic.Level level)
    {
        switch (level.toInt())
        {
            case ch.qos.logback.classic.Level.ERROR_INT:
                return Level.SEVERE;
            case ch.qos.logback.classic.Level.WARN_INT:
                return Level.WARNING;
            case ch.qos.logback.classic.Level.INFO_INT:
                return Level.INFO;
            case ch.qos.logback.classic.Level.DEBUG_INT:
                return Level.FINE;
            default:
                return Level.FINEST;
        }
    }
}
