package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;

import unnamed.PhoneListener;
import unnamed.ServiceType;

/**
 * The dual-SIM adaptation of one phone model: its two cards, mobile data, MMS connectivity and the
 * card id of messages and calls. Card ids are the indexes of getPhoneCardsList (0 and 1).
 */
public abstract class DoubleTelephonyManagerInterface {

    public abstract ArrayList<PhoneCardInterface> getPhoneCardsList();

    public abstract ITelephony getDefaultTelephonyService();

    /** The card that carries mobile data (0 or 1), or -1 when unknown. */
    public abstract int getCurrentNetCard(Context context);

    /** 1 when mobile data is on, 0 when off, -1 when unknown. */
    public abstract int getCurrentMobileState(Context context);

    /** The text split into SMS parts. */
    public abstract Object getSmsFragmentText(String text);

    /** Registers the listener for both cards' events; 0 stops it. */
    public abstract void listen(PhoneListener listener, int events);

    public abstract int beginMMSConnectivity(Context context, int cardId);

    public abstract void endMMSConnectivity(Context context, int cardId);

    /** The card that started the connection a connectivity broadcast tells of. */
    public abstract int getConnectActionCardId(Intent intent);

    public abstract boolean setMobileDataState(Context context, boolean enabled, boolean alertUser);

    /** Whether IP calls are placed the Android 4.0 (SDK 14) way on this model. */
    public boolean doIpcallWithSdk14() {
        return false;
    }

    /** The projection with the model's card column added last. */
    public abstract String[] addSimIdColumnToProjection(ServiceType service, String[] projection);

    public abstract int getSimId(ServiceType service, Cursor cursor);

    public abstract void setSimId(ServiceType service, ContentValues values, int cardId);

    public abstract int getSimIdFromIntent(ServiceType service, Intent intent);

    /** The card id itself when it is 0 or 1; any other value names no card and counts as card 0. */
    public int convertSimId(int simId) {
        return simId == 1 ? 1 : 0;
    }

    /** The card id of the card in the given slot, or -1 when no card has that slot. */
    public int getSimIdBySlot(int slot) {
        ArrayList<PhoneCardInterface> cards = getPhoneCardsList();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getSlotId() == slot) {
                return i;
            }
        }
        return -1;
    }
}
