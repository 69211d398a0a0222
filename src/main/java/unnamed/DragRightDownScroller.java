/*
 * Settles a DragRightDownLayout's drag view after a drag on either axis. snapVertical and
 * snapHorizontal each choose between sending the view off screen and springing it back, and each
 * records the axis. run moves the view along that axis one step per call and re-posts itself
 * through the layout. When the scroll stops, a spring-back copies the layout's original params
 * back into the drag params, and a snap-through is reported to the change listener.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;

public class DragRightDownScroller implements Runnable {

    final DragRightDownLayout layout;
    private final OverScroller scroller;
    private boolean snapToNext;
    private int screenHeight;
    private int screenWidth;
    /**
     * Duration in ms of a snap-through; spring-backs compute their own duration from the distance.
     */
    private int duration;
    /**
     * Set by each snap call before its early return, so run follows the axis of the latest snap
     * even when that snap started no scroll.
     */
    private boolean horizontal;

    public DragRightDownScroller(DragRightDownLayout layout, Context context) {
        this.layout = layout;
        duration = 300;
        this.scroller = new OverScroller(context);
        screenHeight = DensityUtil.getScreenHeight(context);
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public void snapVertical(int top, int bottom) {
        try {
            horizontal = false;
            if (top == bottom) {
                return;
            }

            // The vertical threshold is a fifth of the screen height.
            snapToNext = Math.abs(bottom - top) > screenHeight / 5 ? true : false;
            if (snapToNext) {
                if (bottom > top) {
                    scroller.startScroll(0, bottom, 0, screenHeight - bottom, duration);
                } else {
                    // An upward snap ends at minus the view height, with the view's bottom edge at
                    // the top of the screen.
                    scroller.startScroll(0, bottom, 0, -DragRightDownLayout.peekDragView(layout).getHeight() - bottom, duration);
                }
            } else {
                // Spring-back time grows with distance at 3000 ms per screen height plus 100,
                // capped at 600: on a 2000 px screen, 100 px gives 250 ms and 400 px gives 700,
                // cut to 600.
                int tDuration = Math.min((Math.abs(top - bottom) * 3000) / screenHeight + 100, 600);
                scroller.startScroll(0, bottom, 0, top - bottom, tDuration);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Unlike snapVertical, this method catches nothing, so exceptions reach the caller.
     */
    public void snapHorizontal(int left, int right) {
        horizontal = true;
        if (left == right) {
            return;
        }

        // A horizontal snap-through needs both more than a sixth of the screen width and more than
        // 180 px; on a 720 px screen the sixth is 120, so the 180 px floor decides.
        snapToNext = Math.abs(right - left) > screenWidth / 6 && Math.abs(right - left) > 180 ? true : false;
        if (snapToNext) {
            if (right > left) {
                scroller.startScroll(right, 0, screenWidth - right, 0, duration);
            } else {
                // A leftward snap ends at minus the view width, with the view's right edge at the
                // screen's left.
                scroller.startScroll(right, 0, -DragRightDownLayout.peekDragView(layout).getWidth() - right, 0, duration);
            }
        } else {
            // Horizontal spring-back uses 1800 ms per screen width plus 100, capped at 600: 180 px
            // on a 1080 px screen gives 300 + 100 = 400 ms.
            int tDuration = Math.min((Math.abs(left - right) * 1800) / screenWidth + 100, 600);
            scroller.startScroll(right, 0, left - right, 0, tDuration);
        }
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void run() {
        try {
            if ((layout.getDragView() != null) && scroller.computeScrollOffset()) {

                if (horizontal) {
                    int left = scroller.getCurrX();
                    DragRightDownLayout.moveDragLeft(layout, left);
                } else {
                    int top = scroller.getCurrY();
                    DragRightDownLayout.moveDragTop(layout, top);
                }

                DragRightDownLayout.postSafe(layout, this);

            } else {
                // The params are copied back field by field, and an exception here is caught
                // locally so the listener step below still runs.
                try {
                    if (!snapToNext) { // restore the original layout after snapping back
                        DragRightDownLayout.getDragParams(layout).width = DragRightDownLayout.getOriginParams(layout).width;
                        DragRightDownLayout.getDragParams(layout).height = DragRightDownLayout.getOriginParams(layout).height;
                        DragRightDownLayout.getDragParams(layout).leftMargin = DragRightDownLayout.getOriginParams(layout).leftMargin;
                        DragRightDownLayout.getDragParams(layout).rightMargin = DragRightDownLayout.getOriginParams(layout).rightMargin;
                        DragRightDownLayout.getDragParams(layout).gravity = DragRightDownLayout.getOriginParams(layout).gravity;
                        DragRightDownLayout.getDragParams(layout).topMargin = DragRightDownLayout.getOriginParams(layout).topMargin;
                        DragRightDownLayout.getDragParams(layout).bottomMargin = DragRightDownLayout.getOriginParams(layout).bottomMargin;
                    }
                } catch (Exception e) {
                }

                // Only a snap-through is reported, always with true; a spring-back stays silent.
                if (snapToNext && DragRightDownLayout.getChangeListener(layout) != null) {
                    DragRightDownLayout.getChangeListener(layout).onScrollFinish(snapToNext);
                }
            }
        } catch (Exception e) {
        }
    }
}
