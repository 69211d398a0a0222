/*
 * Performs the actual share call on the UI thread, where ShareTask posts it, by passing the parent
 * task's ShareParams fields to ShareUtil.shareByType in the order that method takes them.
 */
package unnamed;

import android.content.Context;

class ShareSendTask implements Runnable {

    final ShareTask parentTask;
    final Context context;

    ShareSendTask(ShareTask parentTask, Context context) {
        this.parentTask = parentTask;
        this.context = context;
    }

    @Override
    public void run() {
        // Any exception from the share call is caught here, logged and shown as a failure toast,
        // so it does not propagate out of run.
        try {
            ShareUtil.shareByType(
                    context
                    , parentTask.shareParams.channelCode
                    , parentTask.shareParams.title
                    , parentTask.shareParams.url
                    , parentTask.shareParams.description
                    , parentTask.shareParams.imageUrl
                    , parentTask.shareParams.shareType
                    , parentTask.shareParams.originalUrl
            );
        } catch (Exception e) {
            AppLogger.error("ShareDelegate", "#doShare : ShareFailed: " + e.getMessage());
            ToastManager.getInstance().show(context, "分享失败！");
        }
    }

}
