/*
 * Applies a successful load-more batch: it swaps the shown templates for the new ones, shows an
 * empty pop tip and the list, hides the loading and error views and redraws.
 */
package unnamed;

import java.util.ArrayList;

class LoadMoreSuccessTask implements Runnable {
    final LoadMoreCallback callback;
    final ArrayList templates;

    LoadMoreSuccessTask(LoadMoreCallback callback, ArrayList templates) {
        this.callback = callback;
        this.templates = templates;
    }

    @Override
    public void run() {
        // The list is cleared first, so afterwards it holds only this batch, not the earlier items
        // plus the new ones.
        callback.presenter.templates.clear();
        callback.presenter.templates.addAll(templates);
        callback.presenter.page.showPopTip(0, "");
        callback.presenter.page.showList();
        callback.presenter.page.hideLoading();
        callback.presenter.page.hideErrorView();
        callback.presenter.page.refreshAdapter();
    }
}
