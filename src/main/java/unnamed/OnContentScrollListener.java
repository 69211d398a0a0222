package unnamed;

/** Hears the content of a HorizontalScroller move, in pixels per screen. */
public interface OnContentScrollListener {
    void onContentScroll(int distance);
}
