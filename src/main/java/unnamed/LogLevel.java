/*
 * Two-value switch stored in LogSettings, whose default is FULL.
 */
package unnamed;

public enum LogLevel {
    FULL,
    NONE
}
