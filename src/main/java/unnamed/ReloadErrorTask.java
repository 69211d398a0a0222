/*
 * After a failed reload, replaces the loading indicator with the error view; the template list is
 * not touched.
 */
package unnamed;

class ReloadErrorTask implements Runnable {
    final ReloadCallback callback;

    ReloadErrorTask(ReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.page.hideLoading();
        callback.presenter.page.showErrorView();
    }
}
