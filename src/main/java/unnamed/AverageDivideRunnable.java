/*
 * Wraps AverageDivideViewGroup.cleanupPlaceholders for one group as a Runnable, so that cleanup
 * runs whenever run is invoked.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.AverageDivideViewGroup;

public class AverageDivideRunnable implements Runnable {
	final AverageDivideViewGroup group;

	public AverageDivideRunnable(AverageDivideViewGroup group) {
		this.group = group;
	}

	@Override
	public void run() {
		AverageDivideViewGroup.cleanupPlaceholders(group);
	}
}
