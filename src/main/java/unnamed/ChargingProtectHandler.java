/*
 * Runs on the given looper for the charging screen and handles two messages. Message 1 flips a
 * blink flag stored as the blink view's tag and reposts itself every five seconds. Message 2 swaps
 * the loading view for the loaded content.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingProtectHandler extends Handler {
    final ChargingProtectActivity activity;

    public ChargingProtectHandler(ChargingProtectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The loop stops by itself once the blink view is gone, because no new message is posted
        // then. A missing or non-Boolean tag counts as false, so the first tick sets it to true.
        if (message.what == 1) {
            if (ChargingProtectActivity.getBlinkView(this.activity) != null) {
                if (ChargingProtectActivity.getBlinkView(this.activity).getTag() instanceof Boolean
                        && ((Boolean) ChargingProtectActivity.getBlinkView(this.activity).getTag()).booleanValue()) {
                    ChargingProtectActivity.getBlinkView(this.activity).setTag(Boolean.valueOf(false));
                } else {
                    ChargingProtectActivity.getBlinkView(this.activity).setTag(Boolean.valueOf(true));
                }
                ChargingProtectActivity.onBlinkTick(this.activity);
                // Ticks are 5000 ms apart. ChargingProtectTask starts the loop only when no
                // message 1 is pending, so a single chain runs.
                ChargingProtectActivity.getHandler(this.activity).sendMessageDelayed(ChargingProtectActivity.getHandler(this.activity).obtainMessage(1), 5000);
            }
        } else if (message.what == 2) {
            // Marks the content ready before the loading view is hidden and the news, book and
            // bottom layouts are shown. Only then does it show news or an ad.
            ChargingProtectActivity.setContentReady(this.activity, true);
            ChargingProtectActivity.getLoadingView(this.activity).setVisibility(View.GONE);
            ChargingProtectActivity.getNewsLayout(this.activity).setVisibility(View.VISIBLE);
            ChargingProtectActivity.getBookLayout(this.activity).setVisibility(View.VISIBLE);
            ChargingProtectActivity.getBottomLayout(this.activity).setVisibility(View.VISIBLE);
            ChargingProtectActivity.showNewsOrAd(this.activity, true, false);
        }
    }
}
