package unnamed;

import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;

/**
 * Follows the favorites/history pager: the page shown becomes the activity's current tab, and a
 * page change leaves the edit mode's title bar.
 */
public class FavoritesPageChangeListener implements Observer2 {
    final FavoritesAndHistoryActivity activity;

    public FavoritesPageChangeListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        FavoritesAndHistoryActivity.setCurrentTab(activity, position);
        activity.setEditMode(false);
        StatisticsUtil.trackEvent(AppContext.context,
                position == 0 ? "FavoriteHistory_Favorite_Show" : "FavoriteHistory_History_Show");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
