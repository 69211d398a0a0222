/*
 * Callback fired when a child view's edit image is tapped, receiving that child view.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

/**
 * 子视图接口监听
 */
public abstract interface ChildViewListener {
	public abstract void onChildSelected(FrequentVisitChildView2 view);
}
