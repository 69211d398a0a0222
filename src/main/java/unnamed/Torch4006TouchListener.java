/*
 * Stores where a touch went down and where it lifted in the 4006 container's mDownPoint and
 * mUpPoint, cut to whole pixels, for the click listener to read.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4006;

public class Torch4006TouchListener implements View.OnTouchListener {

    final ContainerTorch4006 torch;

    public Torch4006TouchListener(ContainerTorch4006 torch) {
        this.torch = torch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            torch.mDownPoint = new Point((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            torch.mUpPoint = new Point((int) event.getX(), (int) event.getY());
        }
        // Returning false leaves the event unconsumed, so the view still handles the click in its
        // usual way.
        return false;
    }
}
