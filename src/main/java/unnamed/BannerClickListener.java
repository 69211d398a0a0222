/*
 * Receives the outcome of a banner click from the ad's click handling and opens the target through
 * the UrlInterceptor, using the browser package name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.torch.IActionCallback;

import org.json.JSONObject;

class BannerClickListener implements IActionCallback {

    final BannerAd          banner;
    final UrlInterceptor    sdk;
    final Context           context;

    BannerClickListener(BannerAd banner, UrlInterceptor sdk, Context context) {
        this.banner = banner;
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onAction(int actionType, JSONObject json) {
        AdLog.printInfo("Banner", "actionType=" + actionType + " ; json=" + json);
        String url = null;
        try {
            // A missing "path" or a null json lands in the catch, leaving url null so that nothing
            // is opened.
            url = json.getString("path");
        } catch (Exception e) {
            url = null;
        }
        AdLog.printInfo("Banner", "click url is " + url);
        if (!TextUtils.isEmpty(url)) {
            sdk.interceptUrl(this.context, BrowserConstants.getPackageName(), url, null);
            // When the context is an Activity, its transition animation is turned off.
            if (this.context instanceof Activity) {
                ((Activity) this.context).overridePendingTransition(0, 0);
            }
        }
    }
}
