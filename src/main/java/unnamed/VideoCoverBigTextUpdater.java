/*
 * Runnable that calls updateText on the ContainerVideoCoverBig it was built with.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig;

public class VideoCoverBigTextUpdater implements Runnable {
	final ContainerVideoCoverBig big;

	public VideoCoverBigTextUpdater(ContainerVideoCoverBig big) {
		this.big = big;
	}

	@Override
	public void run() {
		big.updateText();
	}
}
