/*
 * Listens for battery, screen and power broadcasts on behalf of ChargingManager and writes battery
 * state into its fields. Once an unplugged state has been seen, each flip in charging state loads
 * the config and runs PowerCheckTask. Before that, only ACTION_POWER_CONNECTED runs
 * PowerConnectedTask. Screen-off while charging raises the screen-off event, and screen-on is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

class ChargingReceiver extends BroadcastReceiver {
    final ChargingManager manager;

    ChargingReceiver(ChargingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowCharging = false;
        String action = intent.getAction();
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            this.manager.batteryStatus = intent.getIntExtra("status", 1);
            this.manager.temperature = intent.getIntExtra("temperature", 250);
            // Level is a percent of scale, rounded and clamped to 0–100. Level 37 of scale 50
            // gives 74. With both extras missing, -100 / -1 gives 100.
            int level = Math.min(100, Math.max(0, Math.round((((float) (intent.getIntExtra("level", -1) * 100)) / ((float) intent.getIntExtra("scale", -1))))));
            int intExtra = intent.getIntExtra("plugged", 0);
            // Status 2 is BATTERY_STATUS_CHARGING and 5 is BATTERY_STATUS_FULL. Full counts as
            // charging only while the device is plugged in.
            if (this.manager.batteryStatus == 2 || (intExtra != 0 && this.manager.batteryStatus == 5)) {
                nowCharging = true;
            }
            if (!nowCharging) {
                this.manager.seenUnplugged = true;
                this.manager.startPos = -1;
            }
            // updateTime moves only when the level changes. The zero check sets it on the first
            // broadcast.
            if (level != this.manager.batteryLevel || this.manager.updateTime == 0) {
                this.manager.batteryLevel = level;
                this.manager.updateTime = System.currentTimeMillis();
            }
            // The start point is taken once per charge. It is reset to -1 while not charging and
            // on disconnect.
            if (nowCharging && this.manager.startPos < 0) {
                this.manager.startPos = this.manager.batteryLevel;
                this.manager.startTime = System.currentTimeMillis();
            }
            // Only a flip in charging state causes work. Before seenUnplugged is set, the flip is
            // recorded but no event is raised.
            if (this.manager.charging != nowCharging) {
                this.manager.charging = nowCharging;
                if (this.manager.seenUnplugged && AppSettings.getInstance().isChargingScreenCloudEnable()) {
                    ChargingConfigModel.load((ConfigCallback) new PowerCheckTask(this).prepare());
                }
            }
        } else if (!"android.intent.action.SCREEN_ON".equals(action)) {
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                if (this.manager.charging && AppSettings.getInstance().isChargingScreenCloudEnable() && AppSettings.getInstance().isChargingScreenUserEnable()) {
                    this.manager.handleEvent(ChargingManager.context, "charging", 2);
                }
            } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                // Once a non-charging battery broadcast has been seen, plug-ins go through the
                // BATTERY_CHANGED branch above instead.
                if (!this.manager.seenUnplugged) {
                    this.manager.charging = true;
                    if (AppSettings.getInstance().isChargingScreenCloudEnable()) {
                        ChargingConfigModel.load((ConfigCallback) new PowerConnectedTask(this).prepare());
                    }
                }
            } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
                this.manager.startPos = -1;
            }
        }
    }
}
