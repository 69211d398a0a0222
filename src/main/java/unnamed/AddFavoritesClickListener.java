/*
 * Routes clicks on the add-favorites screen by view id. The border closes the activity. The OK
 * button logs an event, but only outside edit mode, and then submits. The folder entry logs an add
 * or edit event and then opens the folder picker for a result. Ids that match none of the three
 * are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;
import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;

public class AddFavoritesClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;

    public AddFavoritesClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.border) {
            activity.finish();
        } else if (id == R.id.BtnLayOk) {
            if (!AddFavoritesActivity.isEditMode(activity)) {
                StatisticsUtil.trackEvent(AppContext.context, "scj_add_ok");
            }
            AddFavoritesActivity.submitFromButton(activity);
        } else if (id == R.id.nau__bookmarks_folder) {
            if (!AddFavoritesActivity.isEditMode(activity)) {
                StatisticsUtil.trackEvent(AppContext.context, "scj_add_path");
            } else {
                StatisticsUtil.trackEvent(AppContext.context, "scj_edit_path");
            }
            Intent intent = new Intent(activity, FavoritesMoveActivity.class);
            intent.setAction("action.type_select");
            // The picker starts with the record's parent id checked, or 0 when there is no record.
            intent.putExtra("default_checked",
                    AddFavoritesActivity.getRecord(activity) != null
                            ? AddFavoritesActivity.getRecord(activity).getParentId() : 0);
            // Request code 101 comes back with the picker's result in the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 101);
        }
    }
}
