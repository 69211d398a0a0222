/*
 * Single-method callback invoked when a scroll finishes.
 */
package unnamed;

public interface ScrollFinishedListener {
    void onScrollFinished();
}
