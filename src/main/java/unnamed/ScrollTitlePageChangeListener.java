package unnamed;

import android.support.v4.view.ViewPager;

import com.qihoo.expressbrowser.activity.FavHistoryActivity;

/**
 * Follows the favorites/history pager of FavHistoryActivity (the title view highlights the page
 * itself): the page shown is reported.
 */
public class ScrollTitlePageChangeListener implements ViewPager.OnPageChangeListener {
    final FavHistoryActivity activity;

    public ScrollTitlePageChangeListener(FavHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        StatisticsUtil.trackEvent(activity,
                position == 0 ? "FavoriteHistory_Favorite_Show" : "FavoriteHistory_History_Show");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
