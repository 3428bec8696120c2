package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brisania.R;

public class ImageLoaderHelper {

    /**
     * Shared builder for the default display options: power-of-two sampling, a 300 size
     * compressor, transparent placeholders, and memory and disk caching.
     */
    public static final ImageLoaderOptions.OptionsBuilder displayOptionsBuilder = new ImageLoaderOptions.OptionsBuilder()
            .setImageScaleType(ImageDecodeScale.IN_SAMPLE_POWER_OF_2)
            .setImageProcessor(new ImageSizeCompressor(300, true, false, false))
            .setLoadingResource(R.drawable.ic_transparent)
            .setFailResource(R.drawable.ic_transparent)
            .setEmptyUriResource(R.drawable.ic_transparent)
            .setCacheInMemory(true)
            .setCacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.ARGB_8888);
    public static final ImageLoaderOptions displayOptions = displayOptionsBuilder.build();
    /**
     * This reuses the same builder, so it is changed after displayOptions was built.
     * displayOptions was built first, so it keeps the size compressor.
     */
    public static final ImageLoaderOptions roundedDisplayOptions = displayOptionsBuilder
            .setImageProcessor(new RoundedImageProcessor(500)).build();

    /**
     * On OutOfMemoryError, the loader releases its resources and the image is not retried.
     */
    public static void loadImage(ImageView imageView, String imageUrl, ImageLoadListener loadHandler) {
        ImageLoaderManager imageLoader = ImageLoaderManager.getInstance();
        try {
            imageLoader.displayImage(imageUrl, imageView, displayOptions, loadHandler);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            imageLoader.releaseResources();
        }
    }

    public static void reloadImage(ImageView imageView, String imageUrl, ImageLoadListener loadHandler) {
        ImageLoaderManager imageLoader = ImageLoaderManager.getInstance();
        try {
            // The memory cache is cleared first so the image is not served from a cached bitmap.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(imageUrl, imageView, displayOptions, loadHandler);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            imageLoader.releaseResources();
        }
    }

}
