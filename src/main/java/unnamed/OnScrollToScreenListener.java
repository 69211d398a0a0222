package unnamed;

/** Hears a HorizontalScroller start scrolling to a screen; duration is the animation time in ms. */
public interface OnScrollToScreenListener {
    void onScrollToScreen(int duration, boolean isSaneClick);
}
