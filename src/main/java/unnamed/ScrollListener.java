/*
 * Callback for scroll phase changes and per-step scroll offsets.
 */
package unnamed;

public interface ScrollListener {

    void onScrollStateChanged(ScrollState state, boolean isDragging);
    void onScrolled(int dx, float dy, int pixelsDxh);
}
