/*
 * Records on the viewer whether a touch fell inside the more button's globally visible rectangle,
 * checked against the event's raw coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class TouchVisibilityListener implements View.OnTouchListener {
    final KantuImageViewer host;

    TouchVisibilityListener(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int[] iArr = new int[2];
        this.host.moreButton.getLocationInWindow(iArr);

        Rect rect = new Rect();
        this.host.moreButton.getHitRect(rect);

        Rect rect2 = new Rect();
        this.host.moreButton.getGlobalVisibleRect(rect2);

        this.host.popupDismissed = rect2.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());

        // Returning false leaves the touch unconsumed, so it continues to normal handling.
        return false;
    }
}
