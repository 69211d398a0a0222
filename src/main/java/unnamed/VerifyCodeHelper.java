/*
 * Registers and removes an SmsCodeObserver for verification codes, and runs one shared countdown
 * on a TextView. The static timer means only one countdown runs at a time, and starting a new one
 * cancels the previous one.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码辅助：注册内容观察者，控件倒计时
 */
public class VerifyCodeHelper {

    private static CountDownTimer countdownTimer;

    public static SmsCodeObserver registerSmsObserver(Context context, SmsCodeListener2 listener) {

        SmsCodeObserver observer = new SmsCodeObserver(context, listener);

        // The observed URI is produced by StringDecoder at call time.
        Uri observedUri = Uri.parse(StringDecoder.decode("dmRKe0FbcmpjLEZYSEEyeGNvbnRlbnQ6Ly9zbXMvdEU0Xm9LczlBWTNWeXEjaQ=="));

        // true for notifyForDescendants, so changes under child URIs also notify the observer.
        context.getContentResolver().registerContentObserver(observedUri, true, observer);

        return observer;
    }

    public static void unregisterSmsObserver(Context context, SmsCodeObserver observer) {

        if (observer != null) {

            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public static void startCountdown(TextView view, long countdownMillis, String tickFormat, String finishString) {

        // The view is re-enabled only in TextCountdownTimer.onFinish; cancelling leaves it
        // disabled.
        view.setClickable(false);
        view.setEnabled(false);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Ticks every 1000 ms.
        countdownTimer = new TextCountdownTimer(countdownMillis, 1000, view, tickFormat, finishString).start();
    }

    public static void startDefaultCountdown(TextView view, String tickFormat, String finishString) {

        // 120000 ms is two minutes.
        startCountdown(view, 120000, tickFormat, finishString);
    }

    public static void cancelCountdown() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Nulling the field makes a later cancel do nothing.
            countdownTimer = null;
        }
    }
}
