package unnamed;

import android.content.Context;

/**
 * How an image is shown; ImageDisplayOptionsBuilder builds the options that ImageLoader reads.
 */
public abstract class DisplayOptions {

    /** Gives the image loader its context before the first image is shown. */
    public static void init(Context context) {
        ImageOptions2.init(context);
    }
}
