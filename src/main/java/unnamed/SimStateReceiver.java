package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.mobilesafe.telephony_xt928.DoubleTelephonyManager;

/**
 * Registered by DoubleTelephonyManager for SIM_STATE_CHANGED: a SIM change rebuilds its phone
 * cards.
 */
public class SimStateReceiver extends BroadcastReceiver {
    final DoubleTelephonyManager manager;

    public SimStateReceiver(DoubleTelephonyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DoubleTelephonyManager.refreshPhoneCards(manager);
    }
}
