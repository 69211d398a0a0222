/*
 * Callback that ScrollListenerProxy notifies before forwarding calls whose name contains onScroll.
 */
package unnamed;

public interface ScrollListener4 {
    void onScroll();
}
