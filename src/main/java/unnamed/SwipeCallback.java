/*
 * Receives swipe progress while the finger moves and a call when the swipe completes.
 */
package unnamed;

public interface SwipeCallback {
    public void onSwipeMoved(float value, float delta);

    public void onSwipeFinished();
}
