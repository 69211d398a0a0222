/*
 * Finishes a timeline share once a share image has been built. On success it shares a copy of the
 * data, carrying the image path and shareType 16, through ShareHelper.shareToPlatform with code 0.
 * On failure, or if copying or sharing throws, it shares the original data instead.
 */
package unnamed;

import android.content.Context;

final class ShareBitmapCallback implements ShareCallback {
    final ShareData2 shareData;
    final Context context;

    ShareBitmapCallback(ShareData2 mShareData, Context mContext) {
        this.shareData = mShareData;
        this.context = mContext;
    }

    @Override
    public void onSuccess(String imgPath) {
        try {
            SdkLogger.debug("ShareNewsBitmap", "shareToTimeline()  onSuccess");
            // The shallow clone leaves the caller's shareType and image path unchanged.
            ShareData2 data = (ShareData2) shareData.clone();
            data.shareType = 16;
            data.localImagePath = imgPath;
            // 执行分享到微信timeline
            ShareHelper.shareToPlatform(context, data, 0);
        } catch (Exception e) {
            ShareHelper.shareToPlatform(context, shareData, 0);
        }
    }

    @Override
    public void onFailed() {
        SdkLogger.debug("ShareNewsBitmap", "shareToTimeline()  onFail");
        ShareHelper.shareToPlatform(context, shareData, 0);
    }

}
