/*
 * Stores the touch positions into the container's mDownPoint and mUpPoint for its click handling.
 * Coordinates come from getX and getY, relative to the touched view, and are truncated to int.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 触摸监听器，记录按下和抬起的位置。
public class TouchPointRecorder implements View.OnTouchListener {

    final ContainerGdtApi6004 container;

    public TouchPointRecorder(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            container.mDownPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            container.mUpPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        }

        // Returning false leaves the event unconsumed, so the view's click and long-click handling
        // still run.
        return false;
    }
}
