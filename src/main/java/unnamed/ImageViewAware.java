package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Weak hold of the ImageView an image is shown in, with the size it will be shown at.
 */
public class ImageViewAware {
    private final WeakReference<ImageView> viewRef;

    public ImageViewAware(ImageView imageView) {
        this.viewRef = new WeakReference<ImageView>(imageView);
    }

    /** The laid-out width, else the layout width; 0 when unknown. */
    public int getWidth() {
        ImageView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        if (width <= 0 && view.getLayoutParams() != null
                && view.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = view.getLayoutParams().width;
        }
        return Math.max(width, 0);
    }

    public int getHeight() {
        ImageView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        int height = view.getHeight();
        if (height <= 0 && view.getLayoutParams() != null
                && view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = view.getLayoutParams().height;
        }
        return Math.max(height, 0);
    }
}
