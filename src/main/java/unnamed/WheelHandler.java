/*
 * Dispatches the message codes that FlingTask and SmoothScrollTask post to the matching wheel
 * calls; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.expressbrowser.browser.usercenter.view.WheelView;

/**
 * Handler to process wheel events.
 */
public class WheelHandler extends Handler {
    final WheelView view;
    final WheelView wheel;

    public WheelHandler( WheelView view, WheelView wheel ) {
        this.view = view;
        this.wheel = wheel;
    }

    @Override
    public final void handleMessage( Message message ) {
        switch( message.what ) {
            // Redraw after each scroll step.
            case 1000:
                wheel.invalidate();
                break;
            // The fling has stopped; settle the wheel with a smooth scroll.
            case 2000:
                wheel.smoothScroll(TouchAction.FLING);
                break;
            // The smooth scroll is done; report the selection.
            case 3000:
                wheel.onItemSelected();
                break;
        }
    }
}
