/*
 * Receives the outcome of a bookmark sync job. On success it records the event; on a download
 * failure it logs the user out. It then optionally shows the matching feedback and always clears
 * the global sync-running flag. showToast controls whether the user sees the start tip and the
 * final feedback.
 */
package unnamed;

import android.content.Context;

/**
 * 书签同步任务的回调，提供了onFinished、onEvent接口。
 *
 */
final class BookmarkSyncListener implements PendingRequestCallback {

    final boolean showToast;
    final Context context;
    final AccountManager callback;

    BookmarkSyncListener(boolean showToast, Context context, AccountManager callback) {
        this.showToast = showToast;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFinished() {
    	if(showToast){
            ToastManager.getInstance().show(context, R.string.sync_tip);
    	}
    }

    @Override
    public void onEvent(SyncState state) {
        AppLogger.verboseFormatted(
                "OnlineBookmarkManager",
                "OnlineBookmarkManager#synchronizeOnlineBookmarkDB --> onJobEnd state.uploadStatus="+(state!=null?(state.uploadStatus):"result state ==null")+"; state.downloadStatus= "+(state!=null?(state.downloadStatus):"result state ==null"),
                new Object[0]);
        if(state != null ){
        	// Upload codes 0, 2 and 3 count as success here. The download codes are checked only
        	// when the upload code is none of these.
        	if(state.uploadStatus == 0  || state.uploadStatus==2 || state.uploadStatus == 3){
                StatisticsUtil.trackEvent(context,"scj_sync_succ");
                callback.notifyInfoChanged();
            }else if(state.downloadStatus == -2 || state.downloadStatus == -1){
                // Codes -1 and -2 end the session: the account is flagged as logged out before
                // logout runs, and the owner is notified with status -1.
                LoginState userAccount = AccountManager.getInstance().getAccount();
                if(userAccount != null){
                    userAccount.setLoggedIn(false);
                }
                AccountManager.getInstance().logout(context);
                ToastManager.getInstance().show(context, R.string.bookmark_download_data_error);
                callback.notifyStatusChanged(-1);
        	}
        }
        if(showToast && state != null){
            // Uses the app-wide AppContext.context, not this listener's context.
            BookmarkErrorDialogs.showSyncError(AppContext.context,state);
        }
		// Cleared after every event, including a null state.
		BookmarkManager.syncRunning = false;
        AppLogger.verboseFormatted(
                "BookmarkSessionManager",
                "show toast="+showToast+"; download code="+(state!=null?(state.downloadStatus):"result state ==null")+"; upload code="+(state!=null?(state.uploadStatus):"result state ==null"),
                new Object[0]);
    }
}
