/*
 * Callback FloatContainer calls on a press outside its bounds, instead of closing.
 */
package unnamed;

public interface OutsideTouchListener3 {
    public void onOutsideTouch();
}
