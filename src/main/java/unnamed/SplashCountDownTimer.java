/*
 * Timeout for a splash request round. When the countdown ends, it resets SplashLoader's shared
 * round state. It then hands the last reported source to the pending callback, or null if no
 * source reported.
 */
package unnamed;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
    SplashCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        AdLog.printError("adsdk-splash", "RequestCountDownTimer onFinish. sSplashRequestCallbackTimes: " + SplashLoader.callbackCount);
        SplashLoader.requesting = false;
        SplashLoader.callbackCount = 0;
        SplashLoader.timer = null;
        if (SplashLoader.pendingCallback != null) {
            SplashLoader.pendingCallback.onResult(SplashLoader.splashSource);
        }
        // Cleared after delivery, so a later finish does not deliver again.
        SplashLoader.pendingCallback = null;
        SplashLoader.splashSource = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
