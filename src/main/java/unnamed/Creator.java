package unnamed;

/**
 * Holds no state; create() returns a new instance on every call.
 */
public class Creator {

    public static Creator create(){
        return new Creator();
    }

}
