package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableUtil {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // The tint applies to the returned wrapper, so callers must use it instead of the drawable
        // they passed in.
        Drawable wrappedDrawable = DrawableTintHelper.wrap(drawable);
        DrawableTintHelper.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

}
