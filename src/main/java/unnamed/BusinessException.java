/*
 * Checked exception whose getMessage returns the text passed to the constructor instead of the
 * superclass message.
 */
package unnamed;

/**
 * 封装业务异常
 */

public class BusinessException extends Exception {

    private String errorMessage;

    public BusinessException(String ErrorMessagr){
        this.errorMessage = ErrorMessagr;
    }
    @Override
    public String getMessage() {
        return errorMessage;
    }
}
