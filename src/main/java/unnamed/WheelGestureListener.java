/*
 * Gesture callback that hands only the vertical fling velocity to the wheel's fling method and
 * returns true, which marks each fling as consumed; other gestures keep the default behavior.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.expressbrowser.browser.usercenter.view.WheelView;

/**
 * Wheel listener class on gesture changed.
 */
public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView view;
    final WheelView wheel;

    public WheelGestureListener( WheelView view, WheelView wheel ) {
        this.view = view;
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
        wheel.fling( velocityY );
        return true;
    }
}
