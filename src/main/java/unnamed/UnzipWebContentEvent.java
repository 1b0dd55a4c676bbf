/*
 * Event holding one success flag, set at construction and readable within the package.
 */
package unnamed;

public class UnzipWebContentEvent {
    boolean success;

    public UnzipWebContentEvent(boolean success){
        this.success = success;
    }
}
