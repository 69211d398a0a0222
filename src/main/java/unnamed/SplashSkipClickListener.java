/*
 * Click handler for the skip control. It records an ignore event, closes the splash (with its exit
 * animation when the ad has a link image) and reports close code 1.
 */
package unnamed;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashView splash;
    final SplashAdManager adModel;

    SplashSkipClickListener(SplashView splashView, SplashAdManager adModel) {
        this.splash = splashView;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        this.splash.reportEvent("splash_click_ignore", this.adModel);
        this.splash.finishSplash(false, new String[] {null});
        if (this.adModel != null) {
            this.adModel.reportCloseAd(1);
        }
    }
}
