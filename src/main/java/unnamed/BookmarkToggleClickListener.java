/*
 * Flips the bookmark type item on each click and logs an event. The options layout is shown only
 * while the item is checked.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class BookmarkToggleClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;

    public BookmarkToggleClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        StatisticsUtil.trackEvent(AppContext.context, "scj_add_Bookmark");
        AddFavoritesActivity.getFavoriteTypeItem(activity).setChecked(!AddFavoritesActivity.getFavoriteTypeItem(activity).isChecked());
        // The state is read back after the flip, so checking shows the options and unchecking
        // removes them from the layout with GONE.
        if (AddFavoritesActivity.getFavoriteTypeItem(activity).isChecked()) {
            AddFavoritesActivity.getOptionsLayout(activity).setVisibility(View.VISIBLE);
        } else {
            AddFavoritesActivity.getOptionsLayout(activity).setVisibility(View.GONE);
        }
    }
}
