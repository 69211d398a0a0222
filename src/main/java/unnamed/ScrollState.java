/*
 * The five scroll phases passed to ScrollListener.onScrollStateChanged.
 */
package unnamed;

public enum ScrollState {
    SCROLL_IDLE,
    SCROLL_TOUCH,
    SCROLL_DRAG,
    SCROLL_FLING,
    SCROLL_BALANCING;
}
