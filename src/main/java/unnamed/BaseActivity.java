package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. onCreate runs the template in this order:
 * beforeInit(savedInstanceState) -> setContentView(getLayoutResID()) -> initContentView()
 * (subclasses add their content layout here, before binding) -> ButterKnife.bind(this) ->
 * EventBus2 registration when the class has @Subscribe methods -> afterInit(savedInstanceState)
 * -> endInit(). onDestroy unregisters from EventBus2, unsubscribes the subscriptions handed to
 * addSubscription and unbinds the views. The activity is
 * kept in ActivityStack while it lives, and marked current while resumed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean eventBusRegistered = false;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        beforeInit(savedInstanceState);
        int layoutResID = getLayoutResID();
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        initContentView();
        ButterKnife.bind(this);
        if (hasSubscriberMethods(getClass(), BaseActivity.class)) {
            EventBus2.getInstance().register(this);
            eventBusRegistered = true;
        }
        afterInit(savedInstanceState);
        endInit();
    }

    /**
     * Runs first in onCreate, before any layout is set: read the intent and the saved state here.
     */
    public void beforeInit(Bundle savedInstanceState) {
    }

    /**
     * The layout set as content view; 0 sets none.
     */
    public int getLayoutResID() {
        return 0;
    }

    /**
     * Runs after the layout is set and before the views are bound: content added here (for
     * example with addContentLayout) is bound too.
     */
    public void initContentView() {
    }

    /**
     * Runs once the views are bound and the event bus is registered.
     */
    public void afterInit(Bundle savedInstanceState) {
    }

    /**
     * Last step of onCreate.
     */
    public void endInit() {
    }

    /**
     * Keeps an Rx subscription until the activity is destroyed, then unsubscribes it.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().setCurrent(this);
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus2.getInstance().unregister(this);
            eventBusRegistered = false;
        }
        subscriptions.clear();
        ButterKnife.unbind(this);
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Whether the class or one of its parents below {@code stop} declares an @Subscribe method;
     * the event bus refuses subscribers without one.
     */
    static boolean hasSubscriberMethods(Class<?> type, Class<?> stop) {
        for (Class<?> c = type; c != null && c != stop && c != Object.class; c = c.getSuperclass()) {
            Method[] methods;
            try {
                methods = c.getDeclaredMethods();
            } catch (Throwable e) {
                continue;
            }
            for (Method m : methods) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
