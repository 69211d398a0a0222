package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchInterceptor implements View.OnTouchListener {
    final ShortCutResultCallback host;

    PopupTouchInterceptor(ShortCutResultCallback host) {
        this.host = host;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Consumes only ACTION_OUTSIDE, so outside taps do not dismiss the popup.
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
