package unnamed;

import android.content.Context;

/**
 * Reads string resources without a caller's context, through the application context that the
 * app start hands to ResidentSession.setContext.
 */
public final class ResourceStringUtil {

    private ResourceStringUtil() {
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    static Context context() {
        Context context = ResidentSession.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("ResidentSession.setContext was not called");
        }
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
