/*
 * One-second countdown tick. While whole seconds remain, it shows them on the skip label,
 * subtracts 1000 and reposts itself; otherwise it closes the splash and reports close code 2.
 */
package unnamed;

import android.widget.TextView;

class SplashCountdown implements Runnable {
    final SplashView splash;

    SplashCountdown(SplashView splashView) {
        this.splash = splashView;
    }

    @Override
    public void run() {
        // Example: 3000 ms shows 3, 2 and 1 on successive ticks, and the fourth tick sees 0 and
        // finishes.
        if (this.splash.remainingMillis / 1000 > (long)0) {
            if (this.splash.skipText != null) {
                this.splash.skipText.setText("跳过 " + this.splash.remainingMillis / (long)1000,
                        TextView.BufferType.SPANNABLE);
            }

            this.splash.remainingMillis -= (long)1000;
            this.splash.handler.postDelayed(this, 1000);
        } else {
            this.splash.finishSplash(false, new String[] { null });
            if (this.splash.adModel != null) {
                this.splash.adModel.reportCloseAd(2);
            }
        }
    }
}
