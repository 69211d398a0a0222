/*
 * Consumes every touch on the view it is attached to, so the view's own touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener2 implements View.OnTouchListener {
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
