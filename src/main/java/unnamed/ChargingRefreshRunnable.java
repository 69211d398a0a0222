/*
 * Runnable that, when run, asks the activity to check whether the screen is on. It holds the
 * activity until then.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingRefreshRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        ChargingProtectActivity.checkScreenOn(activity);
    }

    final ChargingProtectActivity activity;

    public ChargingRefreshRunnable(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
