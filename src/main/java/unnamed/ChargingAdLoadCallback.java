/*
 * Handles the ad model fetched for a tap on the charging screen. If the model has active data, it
 * opens that data's intent or URL, records a click with the activity's trigger source and finishes
 * the activity. When the disappear field equals "disappear", the current time is saved in
 * AppSettings. A failure or missing active data does nothing and leaves the activity open.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingProtectModel;

public class ChargingAdLoadCallback extends JsonResponseHandler<ChargingProtectModel>
{

    @Override
    public void onSuccess(String url, ChargingProtectModel chargingprotectmodel)
    {
        ChargingProtectModel.ModelData modeldata = chargingprotectmodel.getActiveData();
        if(modeldata != null)
        {
            ShareUtils.openIntentUrl(AppContext.context, modeldata.getPluginIntent(), modeldata.getUrl(), false, false);
            if("disappear".equals(modeldata.getDisappear()))
                AppSettings.getInstance().setChargingProtectCloudDisappear(System.currentTimeMillis());
            ChargeActivityStats.trackClick(AppContext.context, modeldata.getId(), modeldata.getVer(), ChargingProtectActivity.getTriggerSource(activity));
            activity.finish();
        }
    }

    @Override
    public void onFailure(String url, String error)
    {
    }

    final ChargingProtectActivity activity;

    public ChargingAdLoadCallback(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
