package unnamed;

/**
 * Told by the thumbnail strip which image became current and which thumbnails need their image.
 * The strip calls onIndexChanged and requestImageLoad, which map to the two steps below.
 */
public interface ThumbnailSelectListener {
    /** Show page pageIndex; oldIndex is the page the strip showed before (-1 at first). */
    void onPageRequested(int pageIndex, int oldIndex);

    /** Load the image of this thumbnail. */
    void onItemTapped(ThumbnailItemView view);

    default void onIndexChanged(int index, int oldIndex) {
        onPageRequested(index, oldIndex);
    }

    default void requestImageLoad(ThumbnailItem item) {
        if (item instanceof ThumbnailItemView) {
            onItemTapped((ThumbnailItemView) item);
        }
    }
}
