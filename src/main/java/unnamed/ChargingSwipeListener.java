package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingSwipeListener
    implements ChargingCallback
{

    @Override
    public void onDone()
    {
        if(ChargingProtectActivity.getStartTime(activity) != null && ChargingProtectActivity.getUpdateTime(activity) >= 20 && ChargingProtectActivity.getUpdateTime(activity) < 100 && ChargingProtectActivity.isStartLevel(activity))
            ChargingProtectActivity.getStartTime(activity).onDone();
    }

    final ChargingProtectActivity activity;

    public ChargingSwipeListener(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
