package unnamed;

/** Told while a drag-to-close layout moves its view, and when the drag ends. */
public interface ScrollStateListener {
    /** distance: how far the view is from where it started; dy: the last step. */
    void onLocationChange(int distance, int dy);

    /** disappeared: the view was dragged away (not sprung back). */
    void onFinishScroll(boolean disappeared);
}
