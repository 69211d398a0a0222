/*
 * Posted to the main-thread handler after a download; run hands the downloaded list to the model's
 * mergeItems with null.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.FrequentViewModel;

import java.util.List;

class FrequentPostRunnable implements Runnable {

	final FrequentSyncManager owner;
	final FrequentViewModel model;
	final List list;

	FrequentPostRunnable(
			FrequentSyncManager bookmarkSyncManager,
			FrequentViewModel b, List list) {
		this.owner = bookmarkSyncManager;
		this.model = b;
		this.list = list;
	}

	@Override
	public void run() {
		model.mergeItems(list, null);
	}
}
