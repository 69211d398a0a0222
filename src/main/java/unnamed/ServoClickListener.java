/*
 * Handles a click on a ContainerServo. Once commonClickHandle accepts it, the down and up points
 * are logged and passed to the template's onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerServo;

public class ServoClickListener implements View.OnClickListener {
	final ContainerServo servo;

	public ServoClickListener(ContainerServo servo) {
		this.servo = servo;
	}

	@Override
	public void onClick(View view) {
		// A false result ends the click before anything is logged or touched.
		boolean ok = servo.commonClickHandle(servo.mTemplate);
		if (!ok)
			return;
		AdLog.printError(
				ContainerServo.TAG,
				"ContainerViewServo onClick mDownPoint: " + servo.mDownPoint
						+ " ; mUpPoint: " + servo.mUpPoint);

		servo.mTemplate.onTouch(servo, servo.mDownPoint, servo.mUpPoint);
	}
}
