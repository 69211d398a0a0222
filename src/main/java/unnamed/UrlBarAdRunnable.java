/*
 * The delayed step of refreshSearchBar that starts the URL-bar ad request.
 */
package unnamed;

class UrlBarAdRunnable implements Runnable {
    final HomePageView homePage;

    UrlBarAdRunnable(HomePageView homePage) {
        this.homePage = homePage;
    }

    @Override
    public void run() {
        homePage.loadUrlBarAd();
    }
}
