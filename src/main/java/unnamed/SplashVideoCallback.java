/*
 * Overlay callbacks for a splash video ad, given to the ad model with the splash duration and the
 * label view. show resets the countdown and shows or hides the label, showFromView forwards a
 * click to handleAdClick, and showAt only logs. Each other method logs and closes the splash
 * without forcing; hide also reports close code 2, and pause reports close code 1.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

class SplashVideoCallback implements OverlayController {
    final SplashView splash;
    final int position;
    final View view;
    final boolean visibleWhenPlaying;
    final SplashAdManager adModel;

    SplashVideoCallback(SplashView splashView, int splashTimes, View vText, boolean shopShow, SplashAdManager mainModel) {
        this.splash = splashView;
        this.position = splashTimes;
        this.view = vText;
        this.visibleWhenPlaying = shopShow;
        this.adModel = mainModel;
    }

    @Override
    public void showAt(int percent) {
        AppLogger.verboseFormatted("SplashView", "video#onBufferReady " + percent);
    }

    @Override
    public void show() {
        // position holds splashTimes. For a 5000 ms ad, a call while 3000 ms remain sets 6000,
        // giving six more ticks before the splash closes.
        this.splash.remainingMillis = this.position + 1000;
        // INVISIBLE keeps the label's space for ads that are not app ads.
        this.view.setVisibility(visibleWhenPlaying ? View.VISIBLE : View.INVISIBLE);
        AppLogger.verboseFormatted("SplashView", "video#onVideoPlayed ");
    }

    @Override
    public void hideAt(int position) {
        AppLogger.verboseFormatted("SplashView", "video#onVideoPaused " + position);
        this.splash.finishSplash(false, new String[] {null});
    }

    @Override
    public void pauseAt(int position) {
        AppLogger.verboseFormatted("SplashView", "video#onVideoContinue " + position);
        this.splash.finishSplash(false, new String[] {null});
    }

    @Override
    public void seekTo(int position) {
        AppLogger.verboseFormatted("SplashView", "video#onVideoStopped " + position);
        this.splash.finishSplash(false, new String[] {null});
    }

    @Override
    public void hide() {
        AppLogger.verboseFormatted("SplashView", "video#onVideoCompleted ");
        if (this.adModel != null) {
            this.adModel.reportCloseAd(2);
        }

        this.splash.finishSplash(false, new String[] {null});
    }

    @Override
    public void pause() {
        // Reports the same ignore event and close code as the skip control.
        this.splash.reportEvent("splash_click_ignore", this.adModel);
        this.splash.finishSplash(false, new String[] {null});
        if (this.adModel != null) {
            this.adModel.reportCloseAd(1);
        }
    }

    @Override
    public void showFromView(String src, Activity act, View view, Point startPoint, Point maskPoint) {
        this.splash.handleAdClick(act, view, this.adModel);
    }
}
