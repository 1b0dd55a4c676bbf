package unnamed;

import android.util.Log;

/**
 * The LogPrinter that writes to Android's log (logcat) at the matching priority.
 */
public class DefaultLogPrinter implements LogPrinter {

    @Override
    public void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void logWtf(String tag, String message) {
        Log.wtf(tag, message);
    }
}
