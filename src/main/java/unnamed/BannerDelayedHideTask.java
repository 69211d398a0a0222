/*
 * Closes the banner of the given splash activity, passing false, unless the activity reports
 * itself destroyed by the time the task runs.
 */
package unnamed;

import com.qihoo360.newssdkad.activity.BannerSplashActivity;

public class BannerDelayedHideTask implements Runnable {
    final BannerSplashActivity activity;

    public BannerDelayedHideTask(BannerSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(! BannerSplashActivity.isDestroyed(activity)){
            BannerSplashActivity.closeBanner(activity, false);
        }
    }
}
