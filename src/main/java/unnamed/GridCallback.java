/*
 * Operations a grid's owner provides during editing: querying and switching edit mode, and hearing
 * about data changes, drag moves between positions, and an item dropped at an index.
 */
package unnamed;

import android.graphics.Point;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

/**
 * gridview 在编辑状态时的操作
 */
public interface GridCallback {

	boolean isEditing();

	boolean setEditMode(boolean isDrag);

	/**
	 * 数据改变
	 */
	public void onDataChanged();

	/**
	 * 拖动
	 */
	public void onDragMove(int oldposition, int newposition, int lm, Point coord);

	/**
	 * 子视图松开
	 */
	public void onItemDropped(int index, FrequentVisitChildView2 view, UrlInfo ui);

}
