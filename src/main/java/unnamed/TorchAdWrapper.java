package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.qihoo360.torch.IActionCallback;
import com.qihoo360.torch.splash.INativeSplashAd;

import org.json.JSONObject;

/** A torch splash ad as the splash model uses it: its content and its show and click reports. */
public class TorchAdWrapper {
    /** The action type of an ad that downloads an app. */
    private static final int ACTION_DOWNLOAD = 2;

    private final INativeSplashAd ad;

    public TorchAdWrapper(INativeSplashAd ad) {
        this.ad = ad;
    }

    public JSONObject getContent() {
        JSONObject content = ad.getContent();
        return content != null ? content : new JSONObject();
    }

    public JSONObject getAdData() {
        return getContent();
    }

    public String getKey() {
        return getContent().optString("key");
    }

    public String getTorchKey() {
        return getKey();
    }

    public int getAdType() {
        return ad.getActionType();
    }

    public int getTemplateType() {
        return getContent().optInt("template_type");
    }

    public boolean isApp() {
        return ad.getActionType() == ACTION_DOWNLOAD;
    }

    /** The app of a download ad: app_pkg, app_name...; null for other ads. */
    public JSONObject getAppInfo() {
        return getContent().optJSONObject("app_info");
    }

    public void reportAdShown(View view) {
        ad.onAdShowed(view);
    }

    public void clickAd(Activity activity, View view, int type, IActionCallback callback, Point down, Point up) {
        ad.onAdClick(activity, view, type, callback, down, up);
    }
}
