/*
 * Handles the news-refresh and home-history broadcasts registered by HomePageView. Both update the
 * quick-search data, but only the non-history action also refreshes the search bar text.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsRefreshReceiver extends BroadcastReceiver {
    final HomePageView homePage;

    NewsRefreshReceiver(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!intent.getAction().equals("com.qihoo.expressbrowser.ref_home_history")) {
            homePage.refreshSearchBar();
        }

        if (homePage.searchScrollView != null) {
            homePage.searchScrollView.updateQuickSearchData();
        }
    }
}
