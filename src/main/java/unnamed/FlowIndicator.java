package unnamed;

/**
 * A page indicator that follows a HorizontalScroller: told how many pages were laid out and
 * where the scroll is.
 */
public interface FlowIndicator {
    /** lastIndex: index of the last page laid out. */
    void onLayoutChildren(int lastIndex);

    void onScrolled(int l, int t, int oldl, int oldt);
}
