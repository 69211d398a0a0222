/*
 * Click handler for the add-shortcut tile on the frequent-visit grid. When the grid is not in edit
 * mode, it logs a statistics event and starts the add-shortcut activity from the grid's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddShortCutTransActivity;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

/**
 * 添加自定义图标
 */
public class AddShortcutClickListener implements View.OnClickListener {
	/**
	 * gridview
	 */
	final FrequentVisitGridView gv;

	public AddShortcutClickListener(FrequentVisitGridView gridView) {
		this.gv = gridView;
	}

	@Override
	public void onClick(View v) {
		// Taps made while the grid is editing do nothing.
		if (!this.gv.editMode) {
			StatisticsUtil.trackEvent(this.gv.getContext(), "SearchTab_lightdesktop_add_onclick");
			Intent intent = new Intent(this.gv.getContext(),
					AddShortCutTransActivity.class);
			this.gv.getContext().startActivity(intent);
		}
	}

}
