/*
 * Handles the result of a splash ad click. It reads the target url, ad type and app intent from
 * the JSON the ad model passes in, then reports the click event and the url. When there is
 * somewhere to go, it closes the splash without animation, and the url and intent become the two
 * results the splash callback receives.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

class SplashAdClickListener implements ExtraDataProvider {
    final SplashView splash;
    final SplashAdManager adModel;
    final Activity activity;

    SplashAdClickListener(SplashView splashView, SplashAdManager adModel, Activity activity) {
        this.splash = splashView;
        this.adModel = adModel;
        this.activity = activity;
    }

    @Override
    public void fillJson(JSONObject json) {
        int type = -1;
        String gotoUrl = null;
        String appIntent = null;
        if (json != null) {
            try {
                // Read first; a missing url gives null and does not stop the type and the intent
                // from being read.
                gotoUrl = json.optString("KEY_GO_TO_URL", null);
                // getInt throws when the type is missing, so the intent after it is not read and
                // stays null.
                type = json.getInt("KEY_AD_TYPE");
                appIntent = json.optString("KEY_APP_INTENT");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        splash.reportEvent("splash_click_goto", adModel);
        AppLogger.verboseFormatted("SplashView", "onAdClick type = " + type + " ; gotoUrl = " + gotoUrl
                + " ; jumpIntent = " + appIntent);
        CnzzStatsReporter.reportToCnzz(activity, gotoUrl);
        // With neither a url nor an intent, this listener leaves the splash open.
        if (!TextUtils.isEmpty(gotoUrl) || !TextUtils.isEmpty(appIntent)) {
            splash.finishSplash(true, new String[] { gotoUrl, appIntent });
        }
    }

    @Override
    public Bundle getExtras() {
        return null;
    }
}
