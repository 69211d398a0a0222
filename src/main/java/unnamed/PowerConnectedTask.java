/*
 * Runs on ACTION_POWER_CONNECTED before any unplugged state has been seen. It raises the plug-in
 * event if the user enabled the charging screen. Otherwise, unless shouldShowGuide holds it back,
 * it forces a news refresh and launches the guide.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

class PowerConnectedTask extends ConfigCallback<ChargingConfigModel> {
    final ChargingReceiver receiver;

    PowerConnectedTask(ChargingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(String tag, ChargingConfigModel chargingConfigModel) {
        if (AppSettings.getInstance().isChargingScreenUserEnable()) {
            this.receiver.manager.handleEvent(ChargingManager.context, "charging", 0);
        } else if (!this.receiver.manager.shouldShowGuide(chargingConfigModel)) {
            this.receiver.manager.updateNews(true);
            this.receiver.manager.handleEvent(ChargingManager.context, "charging_guide", -1);
        }
    }

    @Override
    public void onFailure(String tag, String info) {
    }
}
