/*
 * Handles the fetched info for a link share started by ShareLinkTask. It puts the response url
 * together with the title, type, description, first image, source and target from the task into a
 * Bundle, then passes it with the task's context to the ad config's init.
 */
package unnamed;

import android.os.Bundle;

class ShareLinkCallback implements UpdateInfoListener {
    final ShareLinkTask task;

    ShareLinkCallback(ShareLinkTask shareLinkTask) {
        task = shareLinkTask;
    }

    @Override
    public void onInfoLoaded(BaseRequest3 request, UpdateInfo response) {
        // A null response ends the share with no message.
        if (null == response) {
            return;
        }

        try {
            String shareUrl = response.url;
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SHARE_TITLE", task.shareData.title);
            // The type key is present only for a non-zero shareType.
            if (task.shareData.shareType != 0) {
                bundle.putInt("KEY_SHARE_SHARE_TYPE", task.shareData.shareType);
            }
            // The url comes from the response, not from shareData.shareUrl.
            bundle.putString("KEY_SHARE_URL", shareUrl);
            bundle.putString("KEY_SHARE_DESCRIPTION", task.shareData.content);
            bundle.putString("KEY_SHARE_BIGIMAGEURL", task.shareData.firstImageUrl);
            bundle.putString("KEY_SHARE_FROM", task.shareData.from);
            bundle.putString("KEY_SHARE_TO", task.shareTo);

            try {
                // Errors here and while building the bundle are only printed, so the share stops
                // without a message.
                AppContext.getAdConfig().init(task.context, bundle);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
