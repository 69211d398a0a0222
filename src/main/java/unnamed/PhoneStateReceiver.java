package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered for PHONE_STATE on the GT-I9082, whose cards report call states here rather than to
 * their listeners: tells each PhoneListener registered for call states, with the card of the call.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private final ArrayList<PhoneCardInterface> phoneCards;
    private final Map<PhoneListener, Integer> listeners = new HashMap<PhoneListener, Integer>();

    public PhoneStateReceiver(ArrayList<PhoneCardInterface> phoneCards) {
        this.phoneCards = phoneCards;
    }

    public synchronized void listen(PhoneListener listener, int events) {
        if ((events & PhoneStateListener.LISTEN_CALL_STATE) != 0) {
            listeners.put(listener, events);
        } else {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else {
            state = TelephonyManager.CALL_STATE_IDLE;
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        int cardId = cardOfSlot(intent.getIntExtra(SimColumnHelper.getInstance().getSimIdExtra(), 0));
        ArrayList<PhoneListener> targets;
        synchronized (this) {
            targets = new ArrayList<PhoneListener>(listeners.keySet());
        }
        for (PhoneListener listener : targets) {
            listener.onCallStateChanged(cardId, state, number);
        }
    }

    /** The card id (list index) of the card in the slot; the slot itself when no card has it. */
    private int cardOfSlot(int slot) {
        for (int i = 0; i < phoneCards.size(); i++) {
            if (phoneCards.get(i).getSlotId() == slot) {
                return i;
            }
        }
        return slot;
    }
}
