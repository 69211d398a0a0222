package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.telephony_samsung_gt.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

/**
 * A SIM card read through the system TelephonyManager of its slot: "phone" for slot 0, "phone2"
 * for slot 1 on dual-SIM models. A phone without that service has no card in the slot.
 */
public class PhoneCard extends PhoneCardInterface {
    private final int slotId;
    private final TelephonyManager manager;

    public PhoneCard(int slotId, DoubleTelephonyManager owner) {
        this(slotId, owner.context, slotId == 0 ? Context.TELEPHONY_SERVICE : "phone2");
    }

    protected PhoneCard(int slotId, Context context, String service) {
        this.slotId = slotId;
        this.manager = (TelephonyManager) context.getSystemService(service);
    }

    @Override
    public int getSlotId() {
        return slotId;
    }

    @Override
    public int getCardState() {
        return manager == null ? TelephonyManager.SIM_STATE_ABSENT : manager.getSimState();
    }

    @Override
    public int getDataState() {
        return manager == null ? TelephonyManager.DATA_DISCONNECTED : manager.getDataState();
    }

    @Override
    public boolean isAvailable() {
        return getCardState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public String getIMSI() {
        try {
            return manager == null ? null : manager.getSubscriberId();
        } catch (SecurityException e) {
            // newer systems keep the IMSI from ordinary apps
            return null;
        }
    }

    @Override
    public String getCardOperator() {
        return manager == null ? "" : manager.getSimOperator();
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        if (manager != null) {
            manager.listen(listener, events);
        }
    }
}
