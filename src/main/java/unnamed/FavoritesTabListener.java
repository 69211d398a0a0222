package unnamed;

import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;

/**
 * A tap on the favorites or history tab; the pager then shows that page.
 */
public class FavoritesTabListener implements TabSelectedListener {
    final FavoritesAndHistoryActivity activity;

    public FavoritesTabListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int tab) {
        StatisticsUtil.trackEvent(AppContext.context,
                tab == 0 ? "FavoriteHistory_Favorite_Tab_Click" : "FavoriteHistory_History_Tab_Click");
    }
}
