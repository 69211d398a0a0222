/*
 * Delayed retry posted by IconLoadTask.onError. It reloads the same item's icon into the same
 * child view, passing the incremented count so the limit of three holds.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

class RetryRunnable implements Runnable {
	final IconLoadTask task;
	final int retries;

	RetryRunnable(IconLoadTask task, int retries) {
		this.task = task;
		this.retries = retries;
	}

	@Override
	public void run() {
		FrequentVisitChildView2
				.loadIcon(this.task.view, this.task.item,
						this.retries);
	}
}
