/*
 * Runnable started by ShareHelper.shareToPlatform. It fetches update info for shareData.shareUrl,
 * which is already tagged by then for video shares, and passes along a ShareDispatcher bound to
 * this task.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

final class ShareToAppTask implements Runnable {
    final Context context;
    final ShareData2 shareData;
    final int shareApp;

    ShareToAppTask(Context context, ShareData2 shareData, int shareApp) {
        this.context = context;
        this.shareData = shareData;
        this.shareApp = shareApp;
    }

    @Override
    public void run() {
        // A failure to start the fetch is logged twice, through SdkLogger and with the exception
        // through Log.e, and the share ends there.
        try {
            // 网络请求获取分享信息
            UpdateInfoFetcher.fetchUpdateInfo(context, shareData.shareUrl, new ShareDispatcher(this));
        } catch (Throwable e) {
            SdkLogger.printStack(ShareHelper.TAG);
            Log.e(ShareHelper.TAG, "fetch share info failed", e);
        }
    }
}
