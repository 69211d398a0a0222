/*
 * After a failed refresh, hides the loading indicator and shows the error view, leaving the
 * current templates as they were.
 */
package unnamed;

class RefreshErrorTask implements Runnable {
    final RefreshCallback callback;

    RefreshErrorTask(RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.page.hideLoading();
        callback.presenter.page.showErrorView();
    }
}
