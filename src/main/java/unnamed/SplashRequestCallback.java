/*
 * Runs when the pending splash ad request returns and finds the SplashView through the
 * BrowserActivity. An empty result removes the placeholder, restores the screen mode and reports a
 * single null result. Any other result builds the splash with request set, which skips entering
 * splash mode again.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.BrowserActivity;

final class SplashRequestCallback implements StringCallback2 {
    final Activity activity;

    SplashRequestCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultType) {
        AppLogger.info("SplashView", "SplashRequestCallback::onFinished, type:" + resultType);
        // The activity must be a BrowserActivity, or the cast throws.
        SplashView manager = ((BrowserActivity)activity).getPopupManagerInstance();
        if (manager != null) {
            if (TextUtils.isEmpty(resultType)) {
                if (manager.placeholderView != null && manager.placeholderView.getParent() != null) {
                    ((ViewGroup)manager.placeholderView.getParent()).removeView(manager.placeholderView);
                    manager.placeholderView = null;
                }
                manager.exitSplashMode(manager.activity);
                if (manager.callback != null) {
                    manager.callback.onFinished(new String[] { null });
                    manager.callback = null;
                }
            } else {
                AppLogger.info("SplashView", "SplashRequestCallback to show splash view");
                // Skips building when a splash layout already exists.
                if (manager.splashLayout == null) {
                    manager.showSplashView(activity, true);
                }
            }
        }
    }
}
