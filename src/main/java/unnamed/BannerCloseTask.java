/*
 * Posted after the banner image loads: hides the activity's loading view and puts the close image
 * on the close button, reaching the activity through the owning listener.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.activity.BannerSplashActivity;

 class BannerCloseTask implements Runnable {
    final BannerImageLoadListener owner;

    BannerCloseTask(BannerImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BannerSplashActivity.getLoadingView(owner.activity).setVisibility(View.GONE);
        BannerSplashActivity.getCloseView(owner.activity).setImageResource(DrawableResources.ad_banner_splash_close);
    }
}
