/*
 * Touch listener that records where a gesture went down and up on ContainerView3033. It stores the
 * points in mDownPoint and mUpPoint so the click listener can pass them to the template.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3033;

public class ContainerView3033TouchListener implements View.OnTouchListener {
    final ContainerView3033 container;

    public ContainerView3033TouchListener(ContainerView3033 view) {
        container = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            container.mDownPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            container.mUpPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, click
        // dispatch included, still runs.
        return false;
    }
}
