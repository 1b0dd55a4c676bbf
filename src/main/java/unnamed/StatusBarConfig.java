package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.WeakHashMap;

/**
 * Builder of an activity's status bar look, kept per activity: with(activity) returns the
 * activity's config, the setters change it, apply() puts it on the window and release() forgets
 * it (call it in onDestroy).
 */
public class StatusBarConfig {

    private static final WeakHashMap<Activity, StatusBarConfig> configs = new WeakHashMap<Activity, StatusBarConfig>();

    private final Activity activity;
    private boolean fullScreen;
    private boolean fitsSystemWindows;
    private boolean translucent;
    private boolean darkFont;
    private int statusBarColorRes;
    private View statusBarView;
    /** Status bar padding already given to each status bar view, so apply() adds it once. */
    private static final WeakHashMap<View, Integer> paddedViews = new WeakHashMap<View, Integer>();

    private StatusBarConfig(Activity activity) {
        this.activity = activity;
        setDefault();
    }

    public static synchronized StatusBarConfig with(Activity activity) {
        StatusBarConfig config = configs.get(activity);
        if (config == null) {
            config = new StatusBarConfig(activity);
            configs.put(activity, config);
        }
        return config;
    }

    /**
     * Content laid out under the status bar (true) or below it.
     */
    public StatusBarConfig setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Whether the content root keeps padding for the system bars.
     */
    public StatusBarConfig setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public StatusBarConfig setTranslucent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    /**
     * Colour resource of the status bar; 0 leaves the window's colour.
     */
    public StatusBarConfig setStatusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    /**
     * Dark status bar icons and text, for a light bar.
     */
    public StatusBarConfig setDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * A view at the top of the layout (such as the top bar) that gets the status bar height as
     * extra top padding, so it reaches under a see-through status bar.
     */
    public StatusBarConfig setStatusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    /**
     * Back to the window's normal bars: not full screen, not translucent, light icons, the
     * theme's colour, content fitted.
     */
    public StatusBarConfig setDefault() {
        fullScreen = false;
        fitsSystemWindows = true;
        translucent = false;
        darkFont = false;
        statusBarColorRes = 0;
        statusBarView = null;
        return this;
    }

    public void apply() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = fullScreen ? flags | layoutFlags : flags & ~layoutFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (statusBarColorRes != 0) {
            StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, statusBarColorRes));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (statusBarView != null) {
            int height = StatusBarUtils.getStatusBarHeight(activity);
            Integer applied = paddedViews.get(statusBarView);
            int extra = height - (applied == null ? 0 : applied);
            if (extra != 0) {
                statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarView.getPaddingTop() + extra,
                        statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
                ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    lp.height += extra;
                    statusBarView.setLayoutParams(lp);
                }
                paddedViews.put(statusBarView, height);
            }
        }
    }

    /**
     * Forgets the activity's config.
     */
    public void release() {
        synchronized (StatusBarConfig.class) {
            configs.remove(activity);
        }
    }
}
