/*
 * Runnable that, when run, makes the activity check whether the screen is on. It keeps the
 * activity referenced until it runs.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingDelayedRefreshRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        ChargingProtectActivity.checkScreenOn(activity);
    }

    final ChargingProtectActivity activity;

    public ChargingDelayedRefreshRunnable(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
