/*
 * Runs after a preload error and reports list-load status -3 to the page, leaving the templates
 * unchanged.
 */
package unnamed;

class PreloadErrorTask implements Runnable {
    final PreloadCallback callback;

    PreloadErrorTask(PreloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.page.setListLoadFinish(-3);
    }
}
