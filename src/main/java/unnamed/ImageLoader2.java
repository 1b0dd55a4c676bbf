package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images in ImageViews through the app's one Universal Image Loader (the same loader the
 * lists pause while scrolling and whose disk cache the settings screen clears). It takes a URL
 * (http/https), a file path (plain or file://) or a content:// URI, and sets the loader up with
 * its defaults on first use when the application has not done so.
 */
public class ImageLoader2 {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ImageLoader2() {
    }

    /**
     * The app's image loader, set up with defaults when nobody did it before.
     */
    public static ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            synchronized (ImageLoader2.class) {
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
                }
            }
        }
        return loader;
    }

    /**
     * Shows the image at url in the view. type names the caller's display preset; every preset
     * loads the same way here. An empty url shows nothing new and cancels what the view was still
     * waiting for, leaving its current picture.
     */
    public static void displayImage(ImageView imageView, String url, int type) {
        if (imageView == null) {
            return;
        }
        ImageLoader loader = getLoader(imageView.getContext());
        if (url == null || url.length() == 0) {
            loader.cancelDisplayTask(imageView);
            return;
        }
        loader.displayImage(toUri(url), imageView, OPTIONS);
    }

    /**
     * Whether the image comes from the network, so it can be saved by a download.
     */
    public static boolean isDownloadable(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A plain file path becomes a file:// URI; anything else is passed on as it is.
     */
    static String toUri(String url) {
        return url.startsWith("/") ? "file://" + url : url;
    }
}
