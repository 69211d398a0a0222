/*
 * Logs an event and flips the checked state of the shortcut type item on each click; no other view
 * changes with it.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class DeskToggleClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;

    public DeskToggleClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        StatisticsUtil.trackEvent(AppContext.context, "scj_add_Desk");
        AddFavoritesActivity.getShortcutTypeItem(activity).setChecked(!AddFavoritesActivity.getShortcutTypeItem(activity).isChecked());
    }
}
