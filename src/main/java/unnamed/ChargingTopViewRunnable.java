/*
 * Shows or hides a view in the activity's root layout depending on where it sits. It is visible
 * when its top is 0, or when its top is at least 234 dp plus the book layout's height. Both the
 * root view and the book layout must exist, or nothing changes.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingTopViewRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        if(ChargingProtectActivity.getRootView(activity) != null && ChargingProtectActivity.getBookLayout(activity) != null)
        {
            View view = ChargingProtectActivity.getRootView(activity).findViewById(R.id.id_7f1001f6);
            if(view != null)
            {
                // Example: 234 dp is 702 px at 3x density. With a 300 px book layout, i is 1002,
                // so a top of 900 hides the view and 1002 shows it.
                int i = DisplayUtils.dpToPx(activity, 234F) + ChargingProtectActivity.getBookLayout(activity).getHeight();
                if(view.getTop() == 0 || i <= view.getTop())
                    view.setVisibility(View.VISIBLE);
                else
                    view.setVisibility(View.GONE);
            }
        }
    }

	final ChargingProtectActivity activity;

    public ChargingTopViewRunnable(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
