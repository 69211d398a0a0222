/*
 * Tracks a batch save. Each finished image, saved or failed, is removed from the pending list, and
 * the saving dialog's message is refreshed with a done/total count. When pending becomes empty, a
 * "saved" toast is shown and the viewer dismisses its dialog after a delay. Files that saved
 * successfully are also passed to FileOpener.
 */
package unnamed;

import java.util.List;

class DownloadProgressCallback extends RequestCallback {

    final KantuImageViewer host;
    final List pending;
    final List total;

    DownloadProgressCallback(KantuImageViewer kantuImageViewer, List list, List list2) {
        this.host = kantuImageViewer;
        this.pending = list;
        this.total = list2;
    }

    void updateProgress(String url) {
        String strPrefix = this.host.getContext().getResources().getString(R.string.kantumode2_saving_all);
        String strSuffix = this.host.getContext().getResources().getString(R.string.kantumode2_saving_all_images_suffix);
        // Removal is by object, so a url not in pending, or a second report for the same url,
        // leaves the count unchanged.
        this.pending.remove(url);
        // Example: with 5 in total and 3 still pending after this removal, the message is prefix +
        // "2/5" + suffix. The update is skipped if the dialog is gone or not showing.
        if (this.pending.size() == 0) {
            ToastManager.getInstance().show(AppContext.appContext, R.string.saved);
            this.host.dismissSavingDialogDelayed();
        } else if (this.host.savingDialog != null && this.host.savingDialog.isShowing()) {
            this.host.savingDialog.updateMessage((CharSequence) (strPrefix + (this.total.size() - this.pending.size()) + "/" + this.total.size() + strSuffix));
        }
    }

    protected void onLoadFailed(String url, String msg) {
        updateProgress(url);
    }

    @Override
    protected void onLoaded(String url, String local) {
        new FileOpener(AppContext.appContext).open(local, null);
        updateProgress(url);
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        onLoadFailed((String) source, msg);
    }
}
