/*
 * When done, it calls startCharging on the activity's charging view only if the view exists, the
 * device is charging, and the charge level is at least 20 and below 100.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingSwipeListener
    implements ChargingCallback
{

    @Override
    public void onDone()
    {
        if(ChargingProtectActivity.getChargingView(activity) != null && ChargingProtectActivity.getChargeLevel(activity) >= 20 && ChargingProtectActivity.getChargeLevel(activity) < 100 && ChargingProtectActivity.isCharging(activity))
            ChargingProtectActivity.getChargingView(activity).startCharging();
    }

    final ChargingProtectActivity activity;

    public ChargingSwipeListener(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
