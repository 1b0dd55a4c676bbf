package unnamed;

import android.graphics.Bitmap;

/**
 * Resizes bitmaps.
 */
public final class ImageScaler {

    private ImageScaler() {
    }

    /**
     * A new bitmap with both sides multiplied by ratio (at least 1 px each), filtered; 0.25 turns
     * 4000x3000 into 1000x750. The source is recycled when a new bitmap was made.
     */
    public static Bitmap scale(Bitmap source, float ratio) {
        int width = Math.max(1, Math.round(source.getWidth() * ratio));
        int height = Math.max(1, Math.round(source.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
