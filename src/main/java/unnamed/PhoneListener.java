package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * Listens to the phone state of both cards of a dual-SIM phone (DoubleTelephonyManager.listen).
 * Each callback names the card id (0 or 1) it is about; override the ones needed.
 */
public abstract class PhoneListener {

    public void onServiceStateChanged(int cardId, ServiceState serviceState) {
    }

    public void onCallStateChanged(int cardId, int state, String incomingNumber) {
    }

    public void onDataConnectionStateChanged(int cardId, int state) {
    }

    /** A system listener that passes one card's events on to this listener. */
    public PhoneStateListener forCard(final int cardId) {
        return new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                PhoneListener.this.onServiceStateChanged(cardId, serviceState);
            }

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                PhoneListener.this.onCallStateChanged(cardId, state, incomingNumber);
            }

            @Override
            public void onDataConnectionStateChanged(int state) {
                PhoneListener.this.onDataConnectionStateChanged(cardId, state);
            }
        };
    }
}
