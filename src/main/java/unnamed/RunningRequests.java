package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells whether a request with a given event id is still running on EventBus2 (a wave
 * download, a push registration ...), so a screen can wait instead of asking twice.
 * setAside(event) sets a running request aside when a newer one of the same id replaces it (for
 * example the owner's wave after the house changed): from then on only the newer request counts
 * as running.
 */
public class RunningRequests {

    private static final RunningRequests INSTANCE = new RunningRequests();

    /** Requests replaced by a newer one; weak, so finished events are dropped by the GC. */
    private final Map<ApiEvent, Boolean> replaced =
            Collections.synchronizedMap(new WeakHashMap<ApiEvent, Boolean>());

    public static RunningRequests getInstance() {
        return INSTANCE;
    }

    private RunningRequests() {
    }

    /**
     * The running request with this event id, or null when none is running (or the running one
     * was set aside by setAside).
     */
    public ApiEvent findRequest(long eventId) {
        ApiEvent event = EventBus2.getInstance().getEvent(eventId);
        if (event != null && replaced.containsKey(event)) {
            return null;
        }
        return event;
    }

    /** Sets a running request aside; null (nothing running) is ignored. */
    public void setAside(ApiEvent event) {
        if (event != null) {
            replaced.put(event, Boolean.TRUE);
        }
    }
}
