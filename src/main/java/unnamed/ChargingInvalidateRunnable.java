package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingInvalidateRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        ChargingProtectActivity.getChargingConfig(activity).invalidate();
        ChargingProtectActivity.getBookList(activity).invalidate();
        ChargingProtectActivity.getNewsList(activity).invalidate();
    }

    final ChargingProtectActivity activity;

    public ChargingInvalidateRunnable(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
