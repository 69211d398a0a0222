/*
 * Callbacks a grid receives when a child view is pressed, released, or dragged to a point, with
 * the dragged index.
 */
package unnamed;

import android.graphics.Point;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

/**
 * 子视图在gridview上的滑动
 */
public interface ChildDragCallback {

	void onChildPressed(FrequentVisitChildView2 childview);

	void onChildReleased(FrequentVisitChildView2 childview);

	void onDragMove(int dragIndex, int x, int y, Point p);
}
