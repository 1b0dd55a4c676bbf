package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities in start order (the last one on top), plus the one marked current
 * when it resumed. BaseActivity adds itself in onCreate, marks itself current in onResume and
 * removes itself in onDestroy; other activities may call setCurrent themselves.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();
    private WeakReference<Activity> current = new WeakReference<Activity>(null);

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Drops the activity from the stack without finishing it.
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        if (current.get() == activity) {
            current = new WeakReference<Activity>(null);
        }
    }

    public synchronized void setCurrent(Activity activity) {
        addActivity(activity);
        current = new WeakReference<Activity>(activity);
    }

    /**
     * The activity that resumed last, if it is still alive; otherwise the top one.
     */
    public synchronized Activity getCurrentActivity() {
        Activity activity = current.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return getTopActivity();
    }

    /**
     * The last started activity that is not finishing, or null.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Drops the top activity from the stack without finishing it.
     */
    public synchronized void removeTopActivity() {
        Activity activity = getTopActivity();
        if (activity != null) {
            removeActivity(activity);
        }
    }

    /**
     * Whether an activity of this class is open and not finishing.
     */
    public synchronized boolean contains(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open activity of this class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity except those of the given class (null keeps none).
     */
    public synchronized void finishAll(Class<?> except) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (except == null || !activity.getClass().equals(except)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public synchronized int size() {
        return activities.size();
    }
}
