package unnamed;

/** Hears a HorizontalScroller settle on a screen. */
public interface OnSnapToScreenListener {
    void onSnapToScreen(int screen);
}
