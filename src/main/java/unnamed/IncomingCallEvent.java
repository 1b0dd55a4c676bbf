/*
 * Empty event object; create() returns a new instance on every call.
 */
package unnamed;

public class IncomingCallEvent {

    public static IncomingCallEvent create(){
        return new IncomingCallEvent();
    }

}
