/*
 * Hides the search bar through the activity. SearchButtonClickListener posts it after a delay when
 * cancel is tapped.
 */
package unnamed;

class HideSearchRunnable implements Runnable {
    final SearchButtonClickListener clickListener;

    HideSearchRunnable(SearchButtonClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        AppContext.activity.setSearchBarVisible(false);
    }
}
