/*
 * Stores the down and up points of a touch on the video cover in mDownPoint and mUpPoint, which
 * its click listener logs and passes to onTouch.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig;

public class VideoCoverBigTouchListener implements View.OnTouchListener {
	final ContainerVideoCoverBig big;

	public VideoCoverBigTouchListener(ContainerVideoCoverBig big) {
		this.big = big;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Coordinates are cut to int, so a y of 40.9 becomes 40.
			big.mDownPoint = new Point((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			big.mUpPoint = new Point((int) event.getX(), (int) event.getY());
		}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}
}
