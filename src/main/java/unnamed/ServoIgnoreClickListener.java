/*
 * Opens the ignore popup anchored on the servo's mIngoreBtn, using the current theme and the
 * template's dislike reasons. The result goes to a ServoIgnoreCallback, which finishes the close.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerServo;

public class ServoIgnoreClickListener implements View.OnClickListener {
	final ContainerServo servo;

	public ServoIgnoreClickListener(ContainerServo servo) {
		this.servo = servo;
	}

	@Override
	public void onClick(View view) {
		// The same getDislikeReasons call supplies both reason arguments.
		AppContextHolder.getInstance().showIgnorePopup(servo.getContext(),
				servo, servo.mIngoreBtn, servo.mTemplate,
				AdSdkTheme.getTheme(),
				DislikeReasons.getDislikeReasons(servo.mTemplate),
				DislikeReasons.getDislikeReasons(servo.mTemplate),
				new ServoIgnoreCallback(this));
	}
}
