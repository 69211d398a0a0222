/*
 * Click handler for the splice ad view. It records a goto click and stops the countdown so the
 * countdown cannot close the splash on its own. It then opens the app detail activity and
 * schedules the splash to close.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.browser.splash.SplashAdAppDetailActivity;

class SplashAppDetailClickListener implements View.OnClickListener {
    final SplashView splash;
    final SplashAdManager adModel;
    final Activity activity;
    final View view;

    SplashAppDetailClickListener(SplashView splashView, SplashAdManager mainModel, Activity activity, View splashView2) {
        this.splash = splashView;
        this.adModel = mainModel;
        this.activity = activity;
        this.view = splashView2;
    }

    @Override
    public void onClick(View v) {
        this.splash.reportEvent("splash_click_goto", this.adModel);
        this.splash.cancelCountdown();
        // The close is posted on the view because cancelCountdown has just dropped the splash
        // handler.
        activity.startActivity(new Intent(activity, SplashAdAppDetailActivity.class));
        // close the splash shortly after the detail page is launched
        view.postDelayed(new SplashAppDetailDelay(this), 400);
    }
}
