/*
 * Runnable that calls updateText on the ContainerChargeBig it was built with.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerChargeBig;

public class ChargeBigTextUpdater implements Runnable {
	final ContainerChargeBig big;

	public ChargeBigTextUpdater(ContainerChargeBig big) {
		this.big = big;
	}

	@Override
	public void run() {
		big.updateText();
	}
}
