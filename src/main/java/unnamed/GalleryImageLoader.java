/*
 * Adapts the gallery picker's ImageLoader interface onto Universal Image Loader, decoding a local
 * file at the width and height the picker asks for.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class GalleryImageLoader implements ImageLoader {

	private Bitmap.Config config;
	public GalleryImageLoader() {
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, and keeps no alpha channel.
		this(Bitmap.Config.RGB_565);
	}

	public GalleryImageLoader(Bitmap.Config config) {
		this.config = config;
	}


	@Override
	public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        // Caching is off in memory and on disk, so each call decodes the file again; that leaves
        // clearMemoryCache nothing to clear.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).bitmapConfig(config).build();
        ImageSize imageSize = new ImageSize(width,height);

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), options, imageSize, null, null);
	}
	
	@Override
	public void clearMemoryCache() {
	}
}
