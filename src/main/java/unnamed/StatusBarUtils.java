package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status and navigation bar look of an activity's window. Every call is a no-op for a null or
 * finished activity and on Android versions without the feature.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Lets the content draw under a translucent status bar (on) or restores the normal bar.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
    }

    /**
     * Lets the content draw under a translucent navigation bar (on) or restores the normal bar.
     */
    public static void setTranslucentNavigation(Activity activity, boolean on) {
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
    }

    /**
     * Dark status bar icons and text, for a light bar (from Android 6 on).
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
        }
    }

    /**
     * Dark navigation bar buttons, for a light bar (from Android 8 on).
     */
    public static void setNavBarDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, dark);
        }
    }

    /**
     * The status bar colour (from Android 5 on).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = getWindow(activity);
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static void setWindowFlag(Activity activity, int flag, boolean on) {
        Window window = getWindow(activity);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (on) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }

    private static void setSystemUiFlag(Activity activity, int flag, boolean on) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    private static Window getWindow(Activity activity) {
        return activity == null || activity.isFinishing() ? null : activity.getWindow();
    }
}
