/*
 * Logging contract behind Log2. Level methods take a message plus varargs, the settings methods
 * expose LogSettings globally or per tag, and withTagAndMethodCount yields a tagged facade.
 */
package unnamed;

public interface LogFacade {

    public abstract LogFacade withTagAndMethodCount(String tag, int methodCount);

    public abstract LogSettings getSettings();

    public abstract LogSettings getSettingsForTag(String tag);

    public abstract void debug(String message, Object... args);

    public abstract void debugWithThrowable(Throwable t, String message, Object... args);

    public abstract void info(String message, Object... args);

    public abstract void warn(String message, Object... args);

    public abstract void error(String message, Object... args);
}
