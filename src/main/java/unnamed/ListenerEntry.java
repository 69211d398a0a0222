package unnamed;

import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DoubleTelephonyManagerInterface;

/** A PhoneListener registered with the Samsung GT DoubleTelephonyManager: its events and one listener per card. */
public class ListenerEntry {
    public int events;
    /** For card 0. */
    public final PhoneStateListener firstListener;
    /** For card 1. */
    public final PhoneStateListener secondListener;

    public ListenerEntry(DoubleTelephonyManagerInterface manager, PhoneListener listener, int events) {
        this.events = events;
        firstListener = listener.forCard(0);
        secondListener = listener.forCard(1);
    }
}
