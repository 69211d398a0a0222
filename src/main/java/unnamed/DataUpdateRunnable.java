/*
 * Replaces the observer's page items with the notified data, which must be an ArrayList or null,
 * otherwise the cast throws.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 如果数据改变，则更新对应页面的数据内容
 */
class DataUpdateRunnable implements Runnable {
	final DataObserver observer;
	final Object data;

	DataUpdateRunnable(DataObserver observer, Object data) {
		this.observer = observer;
		this.data = data;
	}

	@Override
	public void run() {
		this.observer.page.setItems((ArrayList) this.data);
	}
}
