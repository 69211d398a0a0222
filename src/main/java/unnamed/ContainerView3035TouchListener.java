/*
 * Touch listener that stores the down and up positions of a gesture on ContainerView3035 as
 * integer Points. It truncates the coordinates, so 12.7 becomes 12.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3035;

public class ContainerView3035TouchListener implements View.OnTouchListener {

    final ContainerView3035 container;

    public ContainerView3035TouchListener(ContainerView3035 view) {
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
        // Returns false so the event is not consumed and the view still goes on to dispatch the
        // click.
        return false;
    }
}
