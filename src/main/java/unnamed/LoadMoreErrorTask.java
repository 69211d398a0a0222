/*
 * Runs after a failed load-more and shows the page's pop tip with code -1 and the localized
 * data-error text.
 */
package unnamed;

class LoadMoreErrorTask implements Runnable {
    final LoadMoreCallback callback;

    LoadMoreErrorTask(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.page.showPopTip(
                -1,
                callback.presenter.getContext().getString(
                        StringIds.news_portal_title_bar_pop_text_data_error
                )
        );
    }
}
