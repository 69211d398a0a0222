package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo360.newssdkad.view.ServoImageView;

/**
 * Turns a tap on the scrolling ad image into a click of the view.
 */
public class GestureListenerAdapter extends GestureDetector.SimpleOnGestureListener {
    final ServoImageView view;

    public GestureListenerAdapter(ServoImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return view.performClick();
    }
}
