/*
 * Animates a DragDownLayout's drag view after release with an OverScroller. snapTo picks the
 * target: a drag longer than a fifth of the screen height flings the view fully off screen, down
 * or up, and a shorter one springs it back to where it started. run advances the scroll one step
 * per call and re-posts itself through the layout while the scroll is active. When a fling has
 * ended, the layout's change listener is told; a spring-back ends silently, and stop cuts any
 * scroll short.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import com.qihoo360.newssdk.ui.photowall.DragDownLayout;

public class DragDownScroller implements Runnable {

    final DragDownLayout layout;
    private final OverScroller scroller;
    private boolean flinging;
    private int screenHeight;

    public DragDownScroller(DragDownLayout layout, Context context) {
        this.layout = layout;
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

            // bottom is the current position and top the resting one; on a 2000 px screen the
            // threshold is 400 px, so a 500 px drag flings and a 300 px drag springs back over 600
            // ms.
            flinging = Math.abs(bottom - top) > screenHeight / 5 ? true : false;
            if (flinging) {
                if (bottom > top) {
                    scroller.startScroll(0, bottom, 0, screenHeight - bottom, 600);
                } else {
                    // An upward fling ends at minus the view height, which leaves its bottom edge
                    // at the top of the screen.
                    scroller.startScroll(0, bottom, 0, -DragDownLayout.peekDragView(layout).getHeight() - bottom, 600);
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
                DragDownLayout.moveDragFrame(layout, top);
                DragDownLayout.postSafely(layout, this);

            } else if (flinging) {
                if (DragDownLayout.getChangeListener(layout) != null) {
                    DragDownLayout.getChangeListener(layout).onFinishScroll(flinging);
                }
            }
        } catch (Exception e) {
        }

    }
}
