/*
 * Event object wrapping one message string, set once at construction.
 */
package unnamed;

public class AuthFailEvent {

    private String message;

    public AuthFailEvent(String message){
        this.message = message;
    }

}
