/*
 * Passes every touch event it receives, together with the image view, to
 * ServoImageView.dispatchTouch.
 */
package unnamed;

import android.view.MotionEvent;

import com.qihoo360.newssdkad.view.ServoImageView;

public class TouchListenerAdapter implements TouchListener {
    final ServoImageView imageView;

    public TouchListenerAdapter(ServoImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        ServoImageView.dispatchTouch(imageView, motionEvent);
    }
}
