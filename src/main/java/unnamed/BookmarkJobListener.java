/*
 * Reacts to the end of a bookmark sync job by logging both statuses. An upload status of 0, 2 or 3
 * records success and tells AccountManager that account info changed. Otherwise certain download
 * statuses sign the user out or open a database error dialog.
 */
package unnamed;

import android.content.Context;

class BookmarkJobListener implements PendingRequestCallback {
    final LoginManager manager;
    final Context context;

    BookmarkJobListener(LoginManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onEvent(SyncState result) {
        AppLogger.verboseFormatted("QihooAccountManagerExt",
                "QihooAccountManagerExt#beginAsyncBookmarkJob --> onJobEnd " +
                        "state.uploadStatus=" + ((result != null) ? result.uploadStatus : "result state ==null") + "; " +
                        "state.downloadStatus= " + ((result != null) ? result.downloadStatus : "result state ==null")
        );
        if (result != null) {
            // The upload status wins: the download status is checked only when the upload status
            // is none of 0, 2 or 3.
            if (result.uploadStatus == 0 || result.uploadStatus == 2 || result.uploadStatus == 3) {
                StatisticsUtil.trackEvent(context, "scj_sync_succ");
                AccountManager.getInstance().notifyInfoChanged();
            } else if ((result.downloadStatus == -2 || result.downloadStatus == -1)) {
                // A download status of -1 or -2 signs the user out first and then shows the
                // sync-failed toast.
                AccountManager.getInstance().logout(context, null);

                ToastManager.getInstance().showToast(context, R.string.bookmark_sync_failed);
            } else if (result.downloadStatus == 1001) {
                BookmarkErrorDialogs.showOpenDbError(context);
            }
        }
    }
}
