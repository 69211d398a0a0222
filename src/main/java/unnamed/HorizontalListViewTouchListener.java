/*
 * Touch listener that passes every touch to the gesture detector returned by
 * HorizontalListView.getGestureDetector, and returns the detector's result as consumed or not.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.view.HorizontalListView;

public class HorizontalListViewTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;
	public HorizontalListViewTouchListener(HorizontalListView view) {
			this.listView = view;
		}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return HorizontalListView.getGestureDetector(listView).onTouchEvent(event);
	}

}
