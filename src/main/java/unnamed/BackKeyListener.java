/*
 * Key listener that reports back-key down events as handled, so they are consumed, and leaves
 * every other key event unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
        final AnimatedOverlayView overlay;
        BackKeyListener(AnimatedOverlayView view) {
            super();
            this.overlay=view;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        }
    }
