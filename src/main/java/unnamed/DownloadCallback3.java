/*
 * Handles the result of saving one image. On success it opens the saved file at the local path and
 * shows a "saved" toast. On failure it shows the "already saved" toast only when the message is
 * "true", the failure message the save tasks here send, and otherwise stays silent.
 */
package unnamed;

class DownloadCallback3 extends RequestCallback {

    final KantuImageViewer host;

    DownloadCallback3(KantuImageViewer kantuImageViewer) {
        this.host = kantuImageViewer;
    }

    protected void toastOnSuccess(String source, String msg) {
        if ("true".equals(msg)) {
            ToastManager.getInstance().show(AppContext.appContext, R.string.kantumode2_already_saved);
        }
    }

    @Override
    protected void onLoaded(String url, String local) {
        new FileOpener(AppContext.appContext).open(local, null);
        ToastManager.getInstance().show(AppContext.appContext, R.string.saved);
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        toastOnSuccess((String) source, msg);
    }
}
