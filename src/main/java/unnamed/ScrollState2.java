package unnamed;

/**
 * The different scroll states
 *
 */
public enum ScrollState2 {

    /**
     * At rest
     */
    SCROLL_STATE_IDLE,

    /**
     * Being scrolled by touch input
     */
    SCROLL_STATE_TOUCH_SCROLL,

    /**
     * In a fling
     */
    SCROLL_STATE_FLING
}
