/*
 * Checked exception whose getMessage returns its own message field, not the superclass one.
 */
package unnamed;

/**
 * 意外数据异常
 */

public class MessageException extends Exception{

    private String message;

    @Override
    public String getMessage() {
        return message;
    }
}
