/*
 * Countdown that starts the frequent bubble's fade-out when it expires, but only if the bubble is
 * still showing; the tick callback does nothing.
 */
package unnamed;

import android.os.CountDownTimer;

class FrequentPopupTimer extends CountDownTimer {
    final FrequentLoginPopup popup;

    FrequentPopupTimer(FrequentLoginPopup popup, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popup = popup;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (popup.isShowing()) {
            popup.hide();
        }
    }
}
