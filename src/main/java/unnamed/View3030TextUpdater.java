/*
 * Runnable that calls updateText on its ContainerView3030.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3030;

public class View3030TextUpdater implements Runnable {
	final ContainerView3030 view;

	public View3030TextUpdater(ContainerView3030 view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.updateText();
	}
}
