package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/**
 * Display presets of the ad cards for ImageLoader. Large pictures show a light grey placeholder;
 * icons and logos show nothing until loaded.
 */
public class ImageOptions2 {
    /** Gives ImageLoader the application context for its disk cache. */
    public static void init(Context context) {
        ImageLoader.getInstance().init(context);
    }

    private static DisplayOptions picture() {
        ColorDrawable holder = new ColorDrawable(ImageOptions.PLACEHOLDER_COLOR);
        return new ImageDisplayOptionsBuilder().setDefaults(holder).build();
    }

    private static DisplayOptions icon() {
        return new ImageDisplayOptionsBuilder().build();
    }

    public static DisplayOptions getLargeImageOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions getIconOptions(Context context) {
        init(context);
        return icon();
    }

    public static DisplayOptions buildOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions largeImageOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions getOptions(Context context) {
        init(context);
        return icon();
    }

    public static DisplayOptions getMultiImageOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions iconOptions(Context context) {
        init(context);
        return icon();
    }

    public static DisplayOptions getIconImageOptions(Context context) {
        init(context);
        return icon();
    }

    public static DisplayOptions getDisplayOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions getDetailImageOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions getDefaultOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions fullImageOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions fromIconOptions(Context context) {
        init(context);
        return icon();
    }

    public static DisplayOptions coverOptions(Context context) {
        init(context);
        return picture();
    }

    public static DisplayOptions appIconOptions(Context context) {
        init(context);
        return icon();
    }

    /** noMemoryCache true keeps the decoded picture out of the memory cache. */
    public static DisplayOptions create(Context context, boolean noMemoryCache) {
        init(context);
        ColorDrawable holder = new ColorDrawable(ImageOptions.PLACEHOLDER_COLOR);
        return new ImageDisplayOptionsBuilder().setDefaults(holder).cacheInMemory(!noMemoryCache).build();
    }
}
