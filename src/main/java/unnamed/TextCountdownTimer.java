/*
 * Shows a countdown on a TextView. Each tick writes the remaining whole seconds through a format
 * string, and finishing re-enables the view and sets the final text.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时，主要完成控件时效管理
 */
final class TextCountdownTimer extends CountDownTimer {

    final TextView textView;
    final String tickFormat;
    final String finishText;

    TextCountdownTimer(long millisInFuture, long countDownInterval, TextView view, String tickFormat, String finishText) {
        super(millisInFuture, countDownInterval);
        this.textView = view;
        this.tickFormat = tickFormat;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 119500 ms shows "119". tickFormat must accept one string
        // argument such as %s.
        textView.setText(String.format(tickFormat, String.valueOf(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setEnabled(true);
        textView.setText(finishText);
    }
}
