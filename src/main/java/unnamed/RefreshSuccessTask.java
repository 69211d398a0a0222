/*
 * Replaces the presenter's templates with a refreshed batch, then shows the list, hides the
 * loading and error views, shows an empty pop tip and redraws.
 */
package unnamed;

import java.util.ArrayList;

class RefreshSuccessTask implements Runnable {
    final RefreshCallback callback;
    final ArrayList templates;

    RefreshSuccessTask(RefreshCallback callback, ArrayList templates) {
        this.callback = callback;
        this.templates = templates;
    }

    @Override
    public void run() {
        callback.presenter.templates.clear();
        // markSignature stamps customSign on each item of the batch before it is added, so every
        // item in the refreshed list carries it.
        callback.presenter.markSignature(templates);
        callback.presenter.templates.addAll(templates);
        callback.presenter.page.showList();
        callback.presenter.page.hideLoading();
        callback.presenter.page.hideErrorView();
        callback.presenter.page.showPopTip(0, "");
        callback.presenter.page.refreshAdapter();
    }
}
