/*
 * Posted when a grid item animation ends. It calls onDataChanged on the grid's navigation
 * listener, which must be set, or a NullPointerException is thrown.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

/**
 * 刷新整个页面任务操作
 */
class GridRefreshRunnable implements Runnable {
	final GridAnimationListener listener;

	GridRefreshRunnable(GridAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		FrequentVisitGridView.getNavigationListenerOf(this.listener.gv)
				.onDataChanged();
	}
}
