/*
 * Exposure listener for a splash ad. When the ad model reports the ad as shown, it logs the ad
 * type from the JSON, or -1 when the type is absent or unreadable. It then records a show event
 * carrying the ad's linkage, video or splice flag.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

class SplashAdShowListener implements ExtraDataProvider {
    final SplashView splash;
    final SplashAdManager adModel;

    SplashAdShowListener(SplashView splashView, SplashAdManager adModel) {
        this.splash = splashView;
        this.adModel = adModel;
    }

    @Override
    public void fillJson(JSONObject json) {
        int type = -1;
        if (json != null) {
            try {
                type = json.getInt("KEY_AD_TYPE");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        AppLogger.verboseFormatted("SplashView", "onAdShow type = " + type);
        this.splash.reportEvent("splash_showtimes", this.adModel);
    }

    @Override
    public Bundle getExtras() {
        return null;
    }
}
