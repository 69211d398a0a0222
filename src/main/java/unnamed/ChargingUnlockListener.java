/*
 * Unlock action: records a charge_screen_action event with the activity's charge type as source
 * and "unlock" as action, then finishes the activity.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

import java.util.HashMap;

public class ChargingUnlockListener
    implements ChargingActionListener
{

    @Override
    public void onAction()
    {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("source", ChargingProtectActivity.getChargeType(activity).toString());
        hashmap.put("action", "unlock");
        StatisticsUtil.trackEvent(AppContext.context, "charge_screen_action", hashmap);
        activity.finish();
    }

    final ChargingProtectActivity activity;

    public ChargingUnlockListener(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
