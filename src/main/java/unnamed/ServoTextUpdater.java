/*
 * Runnable that calls updateText on its ContainerServo.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerServo;

public class ServoTextUpdater implements Runnable {
	final ContainerServo servo;

	public ServoTextUpdater(ContainerServo servo) {
		this.servo = servo;
	}

	@Override
	public void run() {
		servo.updateText();
	}
}
