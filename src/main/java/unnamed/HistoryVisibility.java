package unnamed;

import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;

/**
 * Told by the favorites fragment when its edit mode starts or ends; the activity's title bar
 * follows.
 */
public class HistoryVisibility implements BooleanCallback2 {
    final FavoritesAndHistoryActivity activity;

    public HistoryVisibility(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean editing) {
        activity.setEditMode(editing);
    }
}
