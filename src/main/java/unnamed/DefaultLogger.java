package unnamed;

/**
 * The LogFacade behind Log2. Each line goes to the settings' printer under the logger's tag,
 * with the thread name and the calling methods (methodCount of them) when the settings ask for
 * them; LogLevel.NONE silences it.
 */
public class DefaultLogger implements LogFacade {

    private static final String DEFAULT_TAG = "Resident";

    private String tag;
    private final int methodCount;
    private final LogSettings settings;

    public DefaultLogger() {
        this(DEFAULT_TAG, new LogSettings(), -1);
    }

    private DefaultLogger(String tag, LogSettings settings, int methodCount) {
        this.tag = tag;
        this.settings = settings;
        this.methodCount = methodCount;
    }

    @Override
    public LogFacade withTagAndMethodCount(String tag, int methodCount) {
        return new DefaultLogger(tag, settings, methodCount);
    }

    @Override
    public LogSettings getSettings() {
        return settings;
    }

    /** Makes tag this logger's tag and returns its settings for further changes. */
    @Override
    public LogSettings getSettingsForTag(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public void debug(String message, Object... args) {
        log(android.util.Log.DEBUG, null, message, args);
    }

    @Override
    public void debugWithThrowable(Throwable t, String message, Object... args) {
        log(android.util.Log.DEBUG, t, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        log(android.util.Log.INFO, null, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        log(android.util.Log.WARN, null, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        log(android.util.Log.ERROR, null, message, args);
    }

    private void log(int priority, Throwable t, String message, Object... args) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String text = message == null ? "" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (java.util.IllegalFormatException e) {
                // not a format string: keep the message as it is
            }
        }
        if (t != null) {
            text = text + "\n" + android.util.Log.getStackTraceString(t);
        }
        StringBuilder line = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            line.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        appendCallers(line);
        line.append(text);
        print(priority, line.toString());
    }

    /** "Class.method(File:line) < ..." for the methods that called Log2. */
    private void appendCallers(StringBuilder line) {
        int count = methodCount >= 0 ? methodCount : settings.getMethodCount();
        if (count <= 0) {
            return;
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int start = 0;
        while (start < trace.length && isLoggingFrame(trace[start])) {
            start++;
        }
        start += settings.getMethodOffset();
        int end = Math.min(trace.length, start + count);
        for (int i = start; i < end; i++) {
            if (i > start) {
                line.append(" < ");
            }
            StackTraceElement e = trace[i];
            String className = e.getClassName();
            line.append(className.substring(className.lastIndexOf('.') + 1)).append('.')
                    .append(e.getMethodName()).append('(').append(e.getFileName()).append(':')
                    .append(e.getLineNumber()).append(')');
        }
        if (end > start) {
            line.append(' ');
        }
    }

    private static boolean isLoggingFrame(StackTraceElement e) {
        String name = e.getClassName();
        return name.equals(DefaultLogger.class.getName()) || name.equals(Log2.class.getName());
    }

    private void print(int priority, String message) {
        LogPrinter printer = settings.getPrinter();
        switch (priority) {
            case android.util.Log.DEBUG:
                printer.logDebug(tag, message);
                break;
            case android.util.Log.INFO:
                printer.logInfo(tag, message);
                break;
            case android.util.Log.WARN:
                printer.logWarning(tag, message);
                break;
            default:
                printer.logError(tag, message);
                break;
        }
    }
}
