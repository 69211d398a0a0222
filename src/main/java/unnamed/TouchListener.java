/*
 * Callback that TouchListenerProxy notifies with each dispatched MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchEvent(MotionEvent motionEvent);
}
