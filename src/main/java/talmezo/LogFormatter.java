package talmezo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formate les enregistrements du journal
 */
public class LogFormatter extends Formatter {

    // this is the format used for Date+Time
    Date date = new Date();
    /**
     * Uses MessageFormat's default date and time styles for the current locale.
     */
    private static final String TIME_PATTERN = "{0,date} {0,time}";
    private MessageFormat timeFormat;
    private Object[] args = new Object[1];
    // use for identifing the newline for the particular
    // platform that we are running on.
    private String newline = System.getProperty("line.separator");

    /**
     * Format the given LogRecord.
     *
     * @param record the log record to be formatted.
     * @return a formatted log record
     */
    @Override
    public synchronized String format(LogRecord record) {
        // Synchronized because date, args and timeFormat are shared fields reused by every call.
        StringBuffer text = new StringBuffer();
        date.setTime(record.getMillis());
        args[0] = date;
        StringBuffer text2 = new StringBuffer();

        // Built lazily on first use and then reused.
        if (timeFormat == null) {
            timeFormat = new MessageFormat(TIME_PATTERN);
        }

        timeFormat.format(args, text2, null);
        // append the time to the overall output
        text.append(text2);
        text.append(" ");

        // Now we need to get back to the callers log record, and
        // extract the message & any paramters.
        String message = formatMessage(record);

        // now we start building the formatted log record.
        text.append("[");
        // Output shape: "<date> <time> [LEVEL]  message", then a newline, then the stack trace if
        // there is one.
        text.append(record.getLevel().getLocalizedName());
        text.append("]  ");
        // This will display the log message.
        text.append(message);
        text.append(newline);

        if (record.getThrown() != null) { // si une exception accompagne le message
            // Failures while printing the stack trace are ignored, so the message line is still
            // returned.
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                record.getThrown().printStackTrace(pw);
                pw.close();
                text.append(sw.toString());
            } catch (Exception ex) {
                // ignore
            }
        }
        return text.toString();
    }
}
