/*
 * Runs after ChargingReceiver sees a flip in charging state. If the user enabled the charging
 * screen, it raises plug-in (0) while charging and unplug (1) otherwise. If not, and the device is
 * charging and shouldShowGuide allows it, it forces a news refresh and launches the guide.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

class PowerCheckTask extends ConfigCallback<ChargingConfigModel> {
    final ChargingReceiver receiver;

    PowerCheckTask(ChargingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(String tag, ChargingConfigModel chargingConfigModel) {
        if (AppSettings.getInstance().isChargingScreenUserEnable()) {
            this.receiver.manager.handleEvent(ChargingManager.context, "charging", this.receiver.manager.charging ? 0 : 1);
        } else if (!this.receiver.manager.shouldShowGuide(chargingConfigModel) && this.receiver.manager.charging) {
            this.receiver.manager.updateNews(true);
            this.receiver.manager.handleEvent(ChargingManager.context, "charging_guide", -1);
        }
    }

    @Override
    public void onFailure(String tag, String info) {
    }
}
