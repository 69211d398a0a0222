/*
 * Launch callback that runs after ChargingManager.handleEvent loads the config. It starts the
 * charging screen when today's quota for the manager's current event kind is not used up, or
 * always when type is -1 (the guide). The intent carries a snapshot of the manager's battery
 * fields, plus the event source, the UI type and whether the app is in the foreground.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

class ChargingStartTask extends ConfigCallback<ChargingConfigModel> {
    final ChargingManager manager;
    final int type;
    final Context context;
    final String uiType;

    ChargingStartTask(ChargingManager manager, int type, Context context, String uiType) {
        this.manager = manager;
        this.type = type;
        this.context = context;
        this.uiType = uiType;
    }

    @Override
    public void onSuccess(String tag, ChargingConfigModel chargingConfigModel) {
        // eventType is read from the manager when this callback runs, not when the load began.
        if (ChargingManager.getConfigIndex(chargingConfigModel, this.manager.eventType) != -1 || this.type == -1) {
            ChargingLaunchHelper.beforeLaunch();
            boolean isAppInForeground = AppJumpUtils.isAppInForeground(this.context);
            Intent intent = new Intent("action.qihoobrowser.START_CHARGING_ACTIVITY");
            intent.setClassName(this.context.getPackageName(), ChargingProtectActivity.class.getName());
            // NEW_TASK is required to start an activity from a non-activity context.
            // EXCLUDE_FROM_RECENTS keeps the screen out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("charging_pos", this.manager.batteryLevel);
            intent.putExtra("charging_state", this.manager.batteryStatus);
            intent.putExtra("charging_startTime", this.manager.startTime);
            // -1 when no charge is in progress.
            intent.putExtra("charging_startPos", this.manager.startPos);
            intent.putExtra("charging_updateTime", this.manager.updateTime);
            intent.putExtra("temperature", this.manager.temperature);
            intent.putExtra("action_from", this.type);
            intent.putExtra("ui_type", this.uiType);
            intent.putExtra("in_foreground", isAppInForeground);
            this.context.startActivity(intent);
        }
    }

    @Override
    public void onFailure(String tag, String info) {
    }
}
