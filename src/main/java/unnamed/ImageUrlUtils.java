package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keys of ImageLoader's memory cache: the image URI, "_" and the decoded size.
 */
public class ImageUrlUtils {

    public static String buildCacheKey(String uri, ImageSize size) {
        return uri + "_" + size.getWidth() + "x" + size.getHeight();
    }

    /** Every cached bitmap of the URI, whatever size it was decoded to. */
    public static List<Bitmap> getRelatedBitmaps(String uri, LruCache<String, Bitmap> memoryCache) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (Map.Entry<String, Bitmap> entry : memoryCache.snapshot().entrySet()) {
            if (entry.getKey().startsWith(uri + "_") && entry.getKey().lastIndexOf('_') == uri.length()) {
                bitmaps.add(entry.getValue());
            }
        }
        return bitmaps;
    }
}
