package unnamed;

import android.content.Context;

/** A thumbnail of the image viewer's strip, loaded once it scrolls into view. */
public class ThumbnailItem extends ThumbnailImageView {

    public ThumbnailItem(Context context, DrawFilter checker) {
        super(context, checker);
    }

    public boolean isImageLoaded() {
        return isHasLoadImage();
    }
}
