package unnamed;

import com.qihoo.expressbrowser.activity.FavHistoryActivity;

/**
 * Told by the favorites page when it enters or leaves edit mode; the activity keeps the flag.
 */
public class EditModeChangeListener {
    final FavHistoryActivity activity;

    public EditModeChangeListener(FavHistoryActivity activity) {
        this.activity = activity;
    }

    public void onEditModeChanged(boolean editing) {
        FavHistoryActivity.setEditingFavorites(activity, editing);
    }
}
