/*
 * Mutable logging options defaulting to a method count of 2, thread info on, offset 0 and level
 * FULL. Only thread info and level have setters, and both return this for chaining.
 */
package unnamed;

public final class LogSettings {
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogLevel logLevel = LogLevel.FULL;
    private LogPrinter printer;

    public LogSettings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public LogSettings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public LogPrinter getPrinter() {
        // The printer is created lazily on first request and then reused.
        if (printer == null) {
            printer = new DefaultLogPrinter();
        }
        return printer;
    }
}
