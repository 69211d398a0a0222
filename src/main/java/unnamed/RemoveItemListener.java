/*
 * Dialog button handler that removes the given item and its child view from the grid, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

/**
 * 移出对应各单独子项的监听器
 */
public class RemoveItemListener implements DialogInterface.OnClickListener {

	/**
	 * gridview
	 */
	final FrequentVisitGridView gv;

	final UrlInfo item;

	final FrequentVisitChildView2 childView;

	public RemoveItemListener(FrequentVisitGridView gridView,
			UrlInfo item, FrequentVisitChildView2 childView) {
		this.gv = gridView;
		this.item = item;
		this.childView = childView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, so any button on the dialog removes the item.
		FrequentVisitGridView.removeItemFromGrid(gv, item, childView);
		dialog.dismiss();
	}

}
