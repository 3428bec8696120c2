/*
 * Sets up Universal Image Loader display options and wraps displayImage so that an
 * OutOfMemoryError clears the loader's memory cache instead of propagating. Both load methods use
 * displayOptions; roundedDisplayOptions is built from the same builder and is not used by either
 * of them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brisania.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {

    /**
     * Shared builder for the default display options: power-of-two sampling, a 300 ms
     * fade-in, transparent placeholders, and memory and disk caching.
     */
    public static final DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new FadeInBitmapDisplayer(300, true, false, false))
            .showImageOnLoading(R.drawable.ic_transparent)
            .showImageOnFail(R.drawable.ic_transparent)
            .showImageForEmptyUri(R.drawable.ic_transparent)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888);
    public static final DisplayImageOptions displayOptions = displayOptionsBuilder.build();
    /**
     * This reuses the same builder, so it is changed after displayOptions was built.
     * displayOptions was built first, so it keeps the fade-in.
     */
    public static final DisplayImageOptions roundedDisplayOptions = displayOptionsBuilder
            .displayer(new RoundedBitmapDisplayer(500)).build();

    /**
     * Shows the bitmap cached in memory or on disk when present, else loads it, reporting progress
     * to loadHandler.
     */
    public static void loadImage(ImageView imageView, String imageUrl, ImageLoadingListener loadHandler) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            imageLoader.displayImage(imageUrl, imageView, displayOptions, loadHandler);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // After the cache is cleared the image is not requested again, so the view keeps
            // whatever it last showed.
            imageLoader.clearMemoryCache();
        }
    }

    public static void reloadImage(ImageView imageView, String imageUrl, ImageLoadingListener loadHandler) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            // Clears the whole memory cache first, so this URL comes from disk or network and
            // every other image loses its in-memory copy too.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(imageUrl, imageView, displayOptions, loadHandler);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }

}
