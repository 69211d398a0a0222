/*
 * Runnable that calls updateText on the ContainerChargeThree it was built with.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerChargeThree;

public class ChargeThreeTextUpdater implements Runnable {
	final ContainerChargeThree three;

	public ChargeThreeTextUpdater(ContainerChargeThree three) {
		this.three = three;
	}

	@Override
	public void run() {
		three.updateText();
	}
}
