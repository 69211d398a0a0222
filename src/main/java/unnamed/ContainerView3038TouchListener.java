/*
 * Touch listener that stores the down and up positions of a gesture on ContainerView3038 as
 * integer Points. The click listener reads them later, so a click forwards the points of the
 * gesture that caused it.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3038;

public class ContainerView3038TouchListener implements View.OnTouchListener {
    final ContainerView3038 container;

    public ContainerView3038TouchListener(ContainerView3038 view) {
        container = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            container.mDownPoint = new Point((int) motionEvent.getX(),
                    (int) motionEvent.getY());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            container.mUpPoint = new Point((int) motionEvent.getX(),
                    (int) motionEvent.getY());
        }
        // Returns false so the event is not consumed and click handling still runs.
        return false;
    }
}
