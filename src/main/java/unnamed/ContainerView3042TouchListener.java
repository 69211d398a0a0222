/*
 * Touch listener that stores the down and up positions of a gesture on ContainerView3042 as
 * integer Points in mDownPoint and mUpPoint. It returns false so the event is not consumed and the
 * view's own click handling still runs.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3042;

public class ContainerView3042TouchListener implements View.OnTouchListener {
    final ContainerView3042 container;

    public ContainerView3042TouchListener(ContainerView3042 view) {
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
        return false;
    }
}
