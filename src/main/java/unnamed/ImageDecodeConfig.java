package unnamed;

/**
 * Decides the size an image is decoded to for a view.
 */
public class ImageDecodeConfig {

    /** The view's size; a side that is still unknown takes the screen's side. */
    public static ImageSize create(ImageViewAware view, ImageSize maxSize) {
        int width = view.getWidth();
        if (width <= 0) {
            width = maxSize.getWidth();
        }
        int height = view.getHeight();
        if (height <= 0) {
            height = maxSize.getHeight();
        }
        return new ImageSize(width, height);
    }
}
