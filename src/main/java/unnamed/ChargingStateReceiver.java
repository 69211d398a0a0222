/*
 * Receiver owned by the charging screen. Battery broadcasts update its temperature, charging flag
 * and level, and TIME_TICK refreshes the clock. On SCREEN_ON it runs a deferred jump for the
 * charging UI. When the page is ready and the battery graphic is not yet filled, it also schedules
 * ScreenOnRunnable 200 ms later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingStateReceiver extends BroadcastReceiver {
    final ChargingProtectActivity activity;

    public ChargingStateReceiver(ChargingProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowCharging = false;
        String action = intent.getAction();
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            ChargingProtectActivity.setTemperature(this.activity, intent.getIntExtra("temperature", 250));
            // Percent of scale, rounded but not clamped. For example, 37 of 50 gives 74.
            int round = Math.round((((float) (intent.getIntExtra("level", -1) * 100)) / ((float) intent.getIntExtra("scale", -1))));
            int intExtra = intent.getIntExtra("status", 1);
            int intExtra2 = intent.getIntExtra("plugged", 0);
            ChargingProtectActivity activity = this.activity;
            // Same rule as ChargingReceiver: charging, or full while plugged in.
            if (intExtra == 2 || (intExtra2 != 0 && intExtra == 5)) {
                nowCharging = true;
            }
            ChargingProtectActivity.setCharging(activity, nowCharging);
            ChargingProtectActivity.setChargeLevel(this.activity, round);
        } else if ("android.intent.action.TIME_TICK".equals(action)) {
            ChargingProtectActivity.refreshTime(this.activity);
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            // A pending jump applies only to the "charging" UI type. It is cleared before it runs,
            // so it runs once.
            if (ChargingProtectActivity.isActive(this.activity) && "charging".equals(ChargingProtectActivity.getChargeType(this.activity)) && ChargingProtectActivity.isPendingJump(this.activity)) {
                ChargingProtectActivity.setPendingJump(this.activity, false);
                ChargingProtectActivity.handlePendingJump(this.activity);
            }
            // The screen-on check runs on the activity's handler after a 200 ms delay. It is
            // skipped when the activity has no handler.
            if (ChargingProtectActivity.isActive(this.activity) && ChargingProtectActivity.isResumed(this.activity) && ChargingProtectActivity.isPageReady(this.activity) && !ChargingProtectActivity.getBatteryView(this.activity).isFilled()) {
                ChargingProtectActivity.setScreenOnPending(this.activity, false);
                if (ChargingProtectActivity.getHandler(this.activity) != null) {
                    ChargingProtectActivity.getHandler(this.activity).postDelayed(new ScreenOnRunnable(this), 200);
                }
            }
        }
    }
}
