/*
 * Callback contract reporting drag position changes in x and y, and the end of a scroll with a
 * flag chosen by the caller.
 */
package unnamed;

public interface DragChangeListener {

    public void onLocationChange(final int xLocation, final int yLocation);

    public void onFinishScroll(boolean isExpanded);
}
