/*
 * Callback with one method, called when a scroll finishes, carrying a boolean flag chosen by the
 * caller.
 */
package unnamed;

public interface ScrollFinishListener {

    public void onScrollFinish(boolean isScrollPrevious);
}
