package unnamed;

import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DoubleTelephonyManagerInterface;

/** A PhoneListener registered with the XT928 DoubleTelephonyManager: its events and one listener per card. */
public class ListenerState {
    /** The events the listener is registered for. */
    public int state;
    /** For card 0. */
    public final PhoneStateListener slot0State;
    /** For card 1. */
    public final PhoneStateListener slot1State;

    public ListenerState(DoubleTelephonyManagerInterface manager, PhoneListener listener, int events) {
        this.state = events;
        slot0State = listener.forCard(0);
        slot1State = listener.forCard(1);
    }
}
