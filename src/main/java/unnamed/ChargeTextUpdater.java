/*
 * Runnable that calls updateText on the ContainerCharge it was built with.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerCharge;

public class ChargeTextUpdater implements Runnable {
	final ContainerCharge charge;

	public ChargeTextUpdater(ContainerCharge charge) {
		this.charge = charge;
	}

	@Override
	public void run() {
		charge.updateText();
	}
}
