package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;

/**
 * Page 0 is the activity's favorites fragment and page 1 its history fragment, titled from the tab
 * titles.
 */
public class FavoritesPagerAdapter extends FragmentPagerAdapter {
    final FavoritesAndHistoryActivity activity;

    public FavoritesPagerAdapter(FavoritesAndHistoryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FavoritesAndHistoryActivity.getFavoritesFragment(activity);
        }
        return FavoritesAndHistoryActivity.getHistoryFragment(activity);
    }

    @Override
    public int getCount() {
        return FavoritesAndHistoryActivity.getTabTitles().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FavoritesAndHistoryActivity.getTabTitles()[position];
    }
}
