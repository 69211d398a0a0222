/*
 * Runnable that fetches update info for the share data's shareUrl and hands it to a
 * ShareLinkCallback bound to this task, which reads the task's context, data and target.
 */
package unnamed;

import android.content.Context;

final class ShareLinkTask implements Runnable {
    final Context context;
    final ShareData2 shareData;
    final String shareTo;

    ShareLinkTask(Context context, ShareData2 shareData, String shareTo) {
        this.context = context;
        this.shareData = shareData;
        this.shareTo = shareTo;
    }

    @Override
    public void run() {
        // Errors thrown by the fetch call are printed and then dropped.
        try {
            // 网络请求获取分享 url
            UpdateInfoFetcher.fetchUpdateInfo(context, shareData.shareUrl, new ShareLinkCallback(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
