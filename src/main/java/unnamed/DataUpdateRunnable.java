package unnamed;

import java.util.ArrayList;

/**
 * 如果数据改变，则更新对应页面的数据内容
 */
class DataUpdateRunnable implements Runnable {
	final DataObserver observer;
	final Object data;

	DataUpdateRunnable(DataObserver paramDataObserver, Object paramObject) {
		this.observer = paramDataObserver;
		this.data = paramObject;
	}

	@Override
	public void run() {
		// A non-ArrayList argument throws ClassCastException here; null passes the cast.
		this.observer.page.setItems((ArrayList) this.data);
	}
}
