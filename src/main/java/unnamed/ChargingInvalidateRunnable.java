/*
 * Requests a redraw of the activity's book layout, news layout and loading view, in that order.
 * Each getter must return a non-null view when this runs.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingInvalidateRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        ChargingProtectActivity.getBookLayout(activity).invalidate();
        ChargingProtectActivity.getNewsLayout(activity).invalidate();
        ChargingProtectActivity.getLoadingView(activity).invalidate();
    }

    final ChargingProtectActivity activity;

    public ChargingInvalidateRunnable(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
