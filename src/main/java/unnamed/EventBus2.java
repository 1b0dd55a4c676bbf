package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.bisiness.BusinessFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one event bus. An ApiEvent posted here goes to the business that handles its type,
 * on a worker thread; the business hands it back with its result through deliver(), and the
 * screens' @Subscribe methods receive it on the main thread. Any other event, and an ApiEvent
 * no business handles, goes straight to the subscribers.
 */
public class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();

    private final EventBus bus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /** The ApiEvents whose business is running, by event id. */
    private final Map<Long, ApiEvent> running = new ConcurrentHashMap<>();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        final BaseBusiness business = event instanceof ApiEvent
                ? BusinessFactory.create((ApiEvent) event) : null;
        if (business == null) {
            deliver(event);
            return;
        }
        final ApiEvent apiEvent = (ApiEvent) event;
        running.put(apiEvent.getEventId(), apiEvent);
        workers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    business.start();
                } finally {
                    running.remove(apiEvent.getEventId(), apiEvent);
                }
            }
        });
    }

    /**
     * Hands an event to the subscribers on the main thread.
     */
    public void deliver(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }

    /**
     * The ApiEvent with this id whose business is still running, or null.
     */
    public ApiEvent getEvent(long eventId) {
        return running.get(eventId);
    }
}
