/*
 * Runnable that calls updateText on its ContainerView3031.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3031;

public class View3031TextUpdater implements Runnable {
	final ContainerView3031 view;

	public View3031TextUpdater(ContainerView3031 view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.updateText();
	}
}
