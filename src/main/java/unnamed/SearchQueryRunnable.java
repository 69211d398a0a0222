/*
 * Runs the launch-channel search on the main thread; the source is read from AppState when the
 * runnable runs, not when it is posted.
 */
package unnamed;

class SearchQueryRunnable implements Runnable {
    final HomePageView homePage;
    final String query;

    SearchQueryRunnable(HomePageView homePageView, String queryString) {
        homePage = homePageView;
        query = queryString;
    }

    @Override
    public void run() {
        homePage.submitQuery(query, AppState.initialTemplateList);
    }
}
