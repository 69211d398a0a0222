/*
 * Posted by submitQuery so the news view refreshes after the search call has been handled.
 */
package unnamed;

class NewsViewRefreshRunnable implements Runnable {
    final HomePageView homePage;

    NewsViewRefreshRunnable(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void run() {
        homePage.searchScrollView.getNewsView().refresh(false, false);
    }
}
