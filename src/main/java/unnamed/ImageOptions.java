package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Display presets of the news cards for ImageLoader. Pictures show a light grey placeholder while
 * loading, for an empty URI and on failure; logos and icons show nothing until loaded.
 */
public class ImageOptions {
    public static final int PLACEHOLDER_COLOR = Color.parseColor("#e8e8e8");

    public static final DisplayOptions DEFAULT = picture();
    public static final DisplayOptions defaultOptions = DEFAULT;
    public static final DisplayOptions displayOptions = DEFAULT;
    public static final DisplayOptions defaultMode = DEFAULT;

    private static DisplayOptions picture() {
        ColorDrawable holder = new ColorDrawable(PLACEHOLDER_COLOR);
        return new ImageDisplayOptionsBuilder().setDefaults(holder).build();
    }

    private static DisplayOptions icon() {
        return new ImageDisplayOptionsBuilder().build();
    }

    public static DisplayOptions getOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getLogoOptions(Context context) {
        return icon();
    }

    public static DisplayOptions getThumbOptions(Context context) {
        return picture();
    }

    public static DisplayOptions zmtLogoOptions(Context context) {
        return icon();
    }

    public static DisplayOptions zmtBgOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getRelateOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getDisplayOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getDefault(Context context) {
        return picture();
    }

    public static DisplayOptions getBgOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getBackgroundOptions(Context context) {
        return picture();
    }

    public static DisplayOptions forContext(Context context) {
        return picture();
    }

    public static DisplayOptions sportCardOptions(Context context) {
        return picture();
    }

    public static DisplayOptions iconCardOptions(Context context) {
        return icon();
    }

    public static DisplayOptions getDefaultOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getDefaultImageOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getCoverOptions(Context context) {
        return picture();
    }

    public static DisplayOptions getAvatarOptions(Context context) {
        return icon();
    }

    /** Options for a card of the given template type; every type shows the picture preset. */
    public static DisplayOptions getOptions(Context context, int type) {
        return picture();
    }

    public static DisplayOptions create(Context context, int type) {
        return getOptions(context, type);
    }

    public static DisplayOptions forType(Context context, int type) {
        return getOptions(context, type);
    }
}
