/*
 * Static logging front that forwards every call to a replaceable LogFacade, starting with a
 * DefaultLogger.
 */
package unnamed;

public final class Log2 {
    private static LogFacade delegate = new DefaultLogger();

    private Log2() {
    }

    public static LogSettings initWithTag(String tag) {
        // Replaces the delegate with a fresh DefaultLogger, dropping settings made on the previous
        // one, then returns the settings for the tag.
        delegate = new DefaultLogger();
        return delegate.getSettingsForTag(tag);
    }

    public static LogFacade getLogger(String tag) {
        // The tagged logger takes its method count from the current delegate's settings.
        return delegate.withTagAndMethodCount(tag, delegate.getSettings().getMethodCount());
    }

    public static void debug(String message, Object... args) {
        delegate.debug(message, args);
    }

    public static void info(String message, Object... args) {
        // Routed through delegate.info.
        delegate.info(message, args);
    }

    public static void error(String message, Object... args) {
        delegate.error(message, args);
    }

    public static void warn(String message, Object... args) {
        delegate.warn(message, args);
    }
}
