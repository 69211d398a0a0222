/*
 * Settles a DragUpDownLayout's drag view after a vertical drag. snapTo sends the view off the top
 * or bottom of the screen when the drag passed a fifth of the screen height, or slides it back to
 * its start; both take 600 ms. run advances the OverScroller, moves the drag frame and re-posts
 * itself through the layout. When the scroll ends it reports to the change listener whether the
 * view snapped away.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import com.qihoo360.newssdk.ui.photowall.DragUpDownLayout;

public class DragUpDownScroller implements Runnable {

    final DragUpDownLayout layout;
    private final OverScroller scroller;
    /**
     * Set only by snapTo past its equal-position check, so after a snapTo with equal top and
     * bottom, run reports the value from the previous snap.
     */
    private boolean snapToNext;
    private int screenHeight;
    private int duration;

    public DragUpDownScroller(DragUpDownLayout layout, Context context) {
        this.layout = layout;
        duration = 600;
        this.scroller = new OverScroller(context);
        screenHeight = DensityUtil.getScreenHeight(context);
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public void snapTo(int top, int bottom) {
        try {
            if (top == bottom) {
                return;
            }

            // On a 2000 px screen, a drag over 400 px snaps away and a shorter one slides back.
            snapToNext = Math.abs(bottom - top) > screenHeight / 5 ? true : false;
            if (snapToNext) {
                if (bottom > top) {
                    scroller.startScroll(0, bottom, 0, screenHeight - bottom, duration);
                } else {
                    // An upward snap ends at minus the view height, with the view's bottom edge at
                    // the top of the screen.
                    scroller.startScroll(0, bottom, 0, -DragUpDownLayout.dragViewOf(layout).getHeight() - bottom, duration);
                }
            } else {
                scroller.startScroll(0, bottom, 0, top - bottom, 600);
            }
        } catch (Exception e) {
        }

    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void run() {
        try {
            if ((layout.getDragView() != null) && scroller.computeScrollOffset()) {
                int top = scroller.getCurrY();
                DragUpDownLayout.setDragFrameOf(layout, top);
                DragUpDownLayout.postCompatOf(layout, this);
            } else {
                if ((DragUpDownLayout.changeListenerOf(layout) != null)) {
                    DragUpDownLayout.changeListenerOf(layout).onFinishScroll(snapToNext);
                }
            }
        } catch (Exception e) {
        }
    }
}
