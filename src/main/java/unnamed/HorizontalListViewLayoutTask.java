/*
 * Runnable that asks the given HorizontalListView for a new layout pass each time it runs.
 */
package unnamed;

import com.qihoo.expressbrowser.view.HorizontalListView;

public class HorizontalListViewLayoutTask implements Runnable {
	final HorizontalListView listView;
	public HorizontalListViewLayoutTask(HorizontalListView view) {
			this.listView = view;
		}

	@Override
	public void run() {
		listView.requestLayout();
	}

}
