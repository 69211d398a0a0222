package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter of FavHistoryActivity's favorites and history pages.
 */
public abstract class FavPagerAdapter extends PagerAdapter {
}
