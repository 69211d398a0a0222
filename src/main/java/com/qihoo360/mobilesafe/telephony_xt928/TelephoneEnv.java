/*
 * Supplies this handset's APN locations and card details to the shared base. Both cards query the
 * standard carriers table, but each card has its own preferred-APN URI, "preferapn" for card 0 and
 * "preferapn2" for any other index. Operator lookups read DoubleTelephonyManager's static card
 * list, so a DoubleTelephonyManager must have been constructed first to fill it.
 */
package com.qihoo360.mobilesafe.telephony_xt928;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;

import unnamed.TelephoneEnvBase;

public class TelephoneEnv extends TelephoneEnvBase {

	private final Uri carrierUri0 = Telephony.Carriers.CONTENT_URI;
	private final Uri carrierUri1 = Telephony.Carriers.CONTENT_URI;

	private final Uri preferApnUri0 =
		Uri.parse("content://telephony/carriers/preferapn");
	private final Uri preferApnUri1 =
		Uri.parse("content://telephony/carriers/preferapn2");


	@Override
	public int getCardType(final int index) {
		// Returns 1 only for index 1 and 0 for every other index, negative ones included.
		return (0 != index && 1 == index ? 1 : 0);
	}

	@Override
	public Intent getApnSetIntent() {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		// Opens the phone app's dual-SIM settings screen by explicit class name.
		intent.setClassName("com.android.phone", "com.android.phone.DualSimSetting");
		return intent;
	}

	@Override
	public String getOperatorNumeric(final int cardIndex) {
		// The index must be 0 or 1, or ArrayList.get throws IndexOutOfBoundsException.
		return DoubleTelephonyManager.phoneCardsList.get(cardIndex).getCardOperator();
	}

	@Override
	public Uri getCarrierUri(final int apntype) {
		if (0 == apntype) {
			return carrierUri0;
		} else {
			return carrierUri1;
		}
	}

	@Override
	public Uri getPreferAPNUri(final int cardIndex) {
		if (0 == cardIndex) {
			return preferApnUri0;
		} else {
			return preferApnUri1;
		}
	}

	@Override
	public Cursor getApnCursor(final Context context, final int cardIndex,
		final String apnTable,
		final String[] projection, final String where,
		final String[] selection,
		final String sortOrder) {
		final ContentResolver resolver = context.getContentResolver();
		Uri uri = getCarrierUri(cardIndex);
		if (!TextUtils.isEmpty(apnTable)) {
			uri = Uri.withAppendedPath(uri, apnTable);
		}
		return resolver.query(uri, projection, where, selection, sortOrder);
	}

	@Override
	public void setPrefApn(final Context context, final int cardIndex, final int id) {
		final ContentResolver resolver = context.getContentResolver();
		final ContentValues values = new ContentValues();
		values.put("apn_id", id);
		// Any exception is logged and not rethrown, so callers cannot tell whether the update
		// happened.
		try {
			resolver.update(getPreferAPNUri(cardIndex), values, null, null);
		} catch (final Exception e) {
			Log.e("TelephoneEnvInterface", "", e);
		}
	}
}
