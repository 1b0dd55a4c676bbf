package unnamed;

/**
 * Holds one message string and offers no getter for it.
 */
public class MessageHolder {

    private String message;

    public MessageHolder(String message){
        this.message = message;
    }

}
