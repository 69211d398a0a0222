/*
 * Click handler for the picture splash view. It hands the activity, clicked view and ad model to
 * SplashView.handleAdClick, which ignores the click if any of them is null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class SplashImageClickListener implements View.OnClickListener {
    final SplashView splash;
    final Activity activity;
    final SplashAdManager adModel;

    SplashImageClickListener(SplashView splashView, Activity activity, SplashAdManager adModel) {
        this.splash = splashView;
        this.activity = activity;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        this.splash.handleAdClick(this.activity, v, this.adModel);
    }
}
