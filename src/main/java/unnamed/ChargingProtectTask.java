/*
 * Handles the config load for the charging screen. Once the config arrives, it applies the config,
 * refreshes content, prepares the charge state and applies the intent extras, in that order. It
 * then starts the blink loop, shows the ad area and hides the guide. A failed load does nothing,
 * so the screen keeps its earlier state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

public class ChargingProtectTask extends ConfigCallback<ChargingConfigModel> {
    final ChargingProtectActivity activity;
    final Intent intent;
    final boolean fromRestart;

    public ChargingProtectTask(ChargingProtectActivity activity, Intent intent, boolean fromRestart) {
        this.activity = activity;
        this.intent = intent;
        this.fromRestart = fromRestart;
    }

    @Override
    public void onSuccess(String tag, ChargingConfigModel chargingConfigModel) {
        ChargingProtectActivity.applyConfig(this.activity, chargingConfigModel);
        ChargingProtectActivity.refreshContent(this.activity);
        ChargingProtectActivity.prepareCharging(this.activity);
        ChargingProtectActivity.applyIntentSettings(this.activity, this.intent, this.fromRestart);
        // Keeps a single blink chain. ChargingProtectHandler reposts message 1 itself, so sending
        // another while one is queued would double the blink rate.
        if (!ChargingProtectActivity.getHandler(this.activity).hasMessages(1)) {
            ChargingProtectActivity.getHandler(this.activity).sendMessage(ChargingProtectActivity.getHandler(this.activity).obtainMessage(1));
        }
        // Either layout may be null, which is why both calls are guarded.
        if (ChargingProtectActivity.getAdLayout(this.activity) != null) {
            ChargingProtectActivity.getAdLayout(this.activity).setVisibility(View.VISIBLE);
        }
        if (ChargingProtectActivity.getGuideLayout(this.activity) != null) {
            ChargingProtectActivity.getGuideLayout(this.activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String tag, String info) {
    }
}
