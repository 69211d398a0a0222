/*
 * Touch listener that returns true for every event, so touches on the share dialog's main view are
 * consumed there and go no further.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ShareDialog dialog;

    ConsumeTouchListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
