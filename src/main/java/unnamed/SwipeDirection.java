/*
 * The direction a swipe-back gesture is set to follow.
 */
package unnamed;

public enum SwipeDirection {
    LEFT, TOP, RIGHT, BOTTOM
}
