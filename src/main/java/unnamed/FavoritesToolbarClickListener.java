package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;

/**
 * Title bar of the favorites/history screen: the back button closes it, the edit button puts the
 * current tab into edit mode.
 */
public class FavoritesToolbarClickListener implements View.OnClickListener {
    final FavoritesAndHistoryActivity activity;

    public FavoritesToolbarClickListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_7f100078) {
            activity.finish();
        } else if (id == R.id.id_7f100079) {
            if (FavoritesAndHistoryActivity.getCurrentTab(activity) == 0) {
                FavoritesFragment favorites = FavoritesAndHistoryActivity.getFavoritesFragment(activity);
                if (favorites != null) {
                    favorites.enterEditMode();
                }
            } else {
                HistoryFragment history = FavoritesAndHistoryActivity.getHistoryFragment(activity);
                if (history != null) {
                    history.enterEditMode();
                }
            }
            activity.setEditMode(true);
        }
    }
}
