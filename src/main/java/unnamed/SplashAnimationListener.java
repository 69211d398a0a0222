/*
 * Listens to the splash exit animation. At its start the banner player plays the ad's link image,
 * and at its end the splash layout is detached and the splash's references are cleared.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashView splash;
    final String linkImgFile;

    SplashAnimationListener(SplashView splashView, String linkImgFile) {
        this.splash = splashView;
        this.linkImgFile = linkImgFile;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Player player = MainBannerView.getInstance().getCardController();
        if (player != null && !TextUtils.isEmpty(this.linkImgFile)) {
            player.setUrl(this.linkImgFile);
            player.play();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.splash.splashLayout != null && this.splash.splashLayout.getParent() != null) {
            ((ViewGroup)this.splash.splashLayout.getParent()).removeView(this.splash.splashLayout);
        }

        // Resetting dismissing lets a later dismiss run again; the forced path in dismiss leaves
        // it set.
        this.splash.activity = null;
        this.splash.splashLayout = null;
        this.splash.contentParent = null;
        this.splash.dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
