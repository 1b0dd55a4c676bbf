/*
 * Output sink with one method per level, each taking a tag and a message; LogSettings supplies a
 * DefaultLogPrinter when none is set.
 */
package unnamed;

public interface LogPrinter {

    void logVerbose(String tag, String message);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    void logWarning(String tag, String message);

    void logError(String tag, String message);

    void logWtf(String tag, String message);
}
