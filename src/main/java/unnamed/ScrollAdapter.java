package unnamed;

import com.qihoo.expressbrowser.activity.FavHistoryActivity;

/** The favorites/history pager may be swiped only while neither page is being edited. */
public class ScrollAdapter implements ScrollGate {
    private final FavHistoryActivity activity;

    public ScrollAdapter(FavHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScroll() {
        return !FavHistoryActivity.isEditingFavorites(activity) && !FavHistoryActivity.isEditingHistory(activity);
    }
}
