package unnamed;

/**
 * The swipe modes EDGE, VERTICAL and HORIZONTAL.
 */
public enum SwipeMode {
    EDGE, VERTICAL, HORIZONTAL
}
