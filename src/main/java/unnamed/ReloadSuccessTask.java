/*
 * Replaces the presenter's templates with the reloaded batch, then shows an empty pop tip and the
 * list, hides the loading and error views and redraws. Unlike refresh, it does not call
 * markSignature.
 */
package unnamed;

import java.util.ArrayList;

class ReloadSuccessTask implements Runnable {
    final ReloadCallback callback;
    final ArrayList templates;

    ReloadSuccessTask(ReloadCallback callback, ArrayList templates) {
        this.callback = callback;
        this.templates = templates;
    }

    @Override
    public void run() {
        callback.presenter.templates.clear();
        callback.presenter.templates.addAll(templates);
        callback.presenter.page.showPopTip(0, "");
        callback.presenter.page.showList();
        callback.presenter.page.hideLoading();
        callback.presenter.page.hideErrorView();
        callback.presenter.page.refreshAdapter();
    }
}
