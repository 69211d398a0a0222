/*
 * Stores where a touch went down and where it lifted in the 4004 container's mDownPoint and
 * mUpPoint, cut to whole pixels, and returns false so normal click handling still follows.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class TorchTouchListener implements View.OnTouchListener {

    final ContainerTorch4004 torch;

    public TorchTouchListener(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            torch.mDownPoint = new Point((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            torch.mUpPoint = new Point((int) event.getX(), (int) event.getY());
        }
        return false;
    }
}
