/*
 * Callback that HomePageView registers with IdleTaskManager. When drawing starts, it adds the
 * search tab's background view if none exists and calls registerReceivers, which also builds the
 * view pager the first time. After drawing, it refreshes the search bar and requests the floating
 * operation items.
 */
package unnamed;

import android.view.View;

class HomePageNewsListener extends NewsViewCallback {
    final HomePageView homePage;

    HomePageNewsListener(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void onNewsViewDrawStart() {
        ShareUtils.logElapsedSince("HomePageView onNewsViewDraw start");
        if(DisplayUtils.shouldShowTabBackground()){
            View tabView = TabBackgroundManager.getTabView(TabType.SearchTab);
            // The view is added only when none exists yet, so repeated draw-start calls don't
            // stack duplicate backgrounds.
            if(tabView == null){
                View backgroundView = TabBackgroundManager.getOrCreateTabView(AppContext.mainActivity, TabType.SearchTab);
                homePage.addView(backgroundView);
            }
        }
        homePage.registerReceivers();
        ShareUtils.logElapsedSince("HomePageView onNewsViewDraw end");
    }

    @Override
    public void onAfterNewsViewDraw() {
        ShareUtils.logElapsedSince("HomePageView afterNewsViewDraw start");
        homePage.refreshSearchBar();

        homePage.showFloatOperation();
        ShareUtils.logElapsedSince("HomePageView afterNewsViewDraw end");
    }
}
