/*
 * Static logger for the image loader, writing through android.util.Log under ImageLoader.TAG. The
 * volatile writeLogs flag silences everything, and debug output also needs writeDebugLogs, which
 * starts false.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {

    private static volatile boolean writeLogs = true;
    private static volatile boolean writeDebugLogs = false;

    public static void setWriteDebugLogs(boolean writeDebugLogs) {
        Logger.writeDebugLogs = writeDebugLogs;
    }

    public static void setWriteLogs(boolean writeLogs) {
        Logger.writeLogs = writeLogs;
    }

    public static void debug(String msg, Object... args) {
        if (writeDebugLogs) {
            writeLog(Log.DEBUG, null, msg, args);
        }
    }

    public static void info(String msg, Object... args) {
        writeLog(Log.INFO, null, msg, args);
    }

    public static void warn(String msg, Object... args) {
        writeLog(Log.WARN, null, msg, args);
    }

    public static void logThrowable(Throwable t) {
        writeLog(Log.ERROR, t, null);
    }

    public static void error(String msg, Object... args) {
        writeLog(Log.ERROR, null, msg, args);
    }

    private static void writeLog(int priority, Throwable t, String msg, Object... args) {
        if (!writeLogs) {
            return;
        }
        // Formats only when arguments are given, so a message with a literal "%" and no args
        // prints unchanged.
        if (args.length > 0) msg = String.format(msg, args);

        String logMessage;
        if (t == null) {
            logMessage = msg;
        } else {
            // With a throwable, the text is the message, or the throwable's own message when the
            // message is null as it is from logThrowable. A newline and the stack trace follow.
            String message = msg == null ? t.getMessage() : msg;
            String stackTrace = Log.getStackTraceString(t);
            logMessage = String.format("%1$s\n%2$s", message, stackTrace);
        }

        Log.println(priority, ImageLoader.TAG, logMessage);
    }
}
