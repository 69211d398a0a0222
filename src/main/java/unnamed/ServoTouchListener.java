/*
 * Stores where a touch went down and came up on the servo view in mDownPoint and mUpPoint, which
 * ServoClickListener passes to onTouch.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerServo;

public class ServoTouchListener implements View.OnTouchListener {
	final ContainerServo servo;

	public ServoTouchListener(ContainerServo servo) {
		this.servo = servo;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Coordinates are cut to int, so an x of 12.7 becomes 12.
			servo.mDownPoint = new Point((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			servo.mUpPoint = new Point((int) event.getX(), (int) event.getY());
		}
		// Returning false leaves the event unconsumed, so normal click handling still runs.
		return false;
	}
}
