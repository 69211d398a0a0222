/*
 * Handles the reply to the click request that ImageAdView.onTouch sends when an app ad still lacks
 * a download link or click id. Both outcomes clear the view's isRequesting flag, so the view
 * accepts taps again. A good reply stores the link in the view's path and the click id in its
 * VideoAd, then starts the app download flow. A reply without both values, an error while parsing,
 * or a failed request is reported to the ad's controller as DOWNLOAD_FAILED.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdkad.view.AdContainerBase;

import org.json.JSONObject;

class AdClickCallback implements HttpCallback {
    final AdContainerBase adContainer;
    final ImageAdView adView;

    AdClickCallback(ImageAdView newScreenAdReport, AdContainerBase adContainerBase) {
        this.adView = newScreenAdReport;
        this.adContainer = adContainerBase;
    }

    @Override
    public void onSuccess(String content) {
        this.adView.isRequesting = false;
        AdLog.printError(this.adView.logTag, "onAdClick onSuccess, content: " + content);
        try {
            this.adView.updateAppInfo();
            JSONObject jsonObject = new JSONObject(content);
            JSONObject dataJson2 = jsonObject.optJSONObject("data");
            // Only a ret of 0 with a data object overwrites the stored values; any other reply
            // keeps the earlier path and clickId, and the check below decides from those.
            if (jsonObject.optInt("ret") == 0 && dataJson2 != null) {
                this.adView.path = dataJson2.optString("dstlink");
                this.adView.getVideoAdData().clickId = dataJson2.optString("clickid");
            }
            // Both values must be non-empty before handleAppClick runs, since
            // VideoAd.buildActionUrl later puts clickId into the action trackers.
            if (!TextUtils.isEmpty(this.adView.path) && !TextUtils.isEmpty(this.adView.getVideoAdData().clickId)) {
                this.adView.handleAppClick(this.adContainer);
                return;
            }
            AdLog.printError(this.adView.logTag, "onAdClick onSuccess, exception: dstlink is null!");
            this.adView.adData.getController().handleEvent(AdEventType.DOWNLOAD_FAILED);
        } catch (Exception e) {
            // The stack trace is printed only when logging is on, but the failure event is sent
            // either way.
            if (AdLog.enabled) {
                e.printStackTrace();
            }
            AdLog.printError(this.adView.logTag, "onAdClick onSuccess, exception: " + e);
            this.adView.adData.getController().handleEvent(AdEventType.DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        this.adView.isRequesting = false;
        AdLog.printError(this.adView.logTag, "onAdClick onFailure, errCode: " + errorCode + ", errorMessage: " + message);
        this.adView.adData.getController().handleEvent(AdEventType.DOWNLOAD_FAILED);
    }
}
