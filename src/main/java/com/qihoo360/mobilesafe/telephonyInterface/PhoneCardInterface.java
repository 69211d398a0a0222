package com.qihoo360.mobilesafe.telephonyInterface;

import android.telephony.PhoneStateListener;

/**
 * One SIM card of a dual-SIM phone, as a model's DoubleTelephonyManager keeps it in its card list
 * (the list index is the card id, 0 or 1).
 */
public abstract class PhoneCardInterface {

    /** The hardware slot that holds this card; on some models it differs from the card id. */
    public abstract int getSlotId();

    /** One of TelephonyManager's SIM_STATE_ values. */
    public abstract int getCardState();

    /** One of TelephonyManager's DATA_ values. */
    public abstract int getDataState();

    /** Whether a ready card sits in this slot. */
    public abstract boolean isAvailable();

    public abstract String getIMSI();

    /** The MCC+MNC of the card's operator. */
    public abstract String getCardOperator();

    /** Registers the listener for this card's events (PhoneStateListener's LISTEN_ bits); 0 stops it. */
    public abstract void listen(PhoneStateListener listener, int events);
}
