package unnamed;

/**
 * Package-visible flag, set once at construction.
 */
public class SuccessHolder {
    boolean success;

    public SuccessHolder(boolean success){
        this.success = success;
    }
}
