/*
 * Pairs a geocoder result code with a QHAddress and carries both through a Parcel, writing the int
 * before the address so the parcel constructor reads them back in the same order.
 */
package com.norbelix.mobile.lbs.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GeocodeResultCreator;

public class GeocodeResult implements Parcelable {
	public int code;
	/**
	 * Starts as an empty address; the parcel constructor replaces it with whatever was written,
	 * which is null if null was written.
	 */
	QHAddress address = new QHAddress();

	GeocodeResult() {
	}
	
	public GeocodeResult(Parcel in) {
		code = in.readInt();
		address = in.readParcelable(QHAddress.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeParcelable(address, 0);
	}
	
	public static final Parcelable.Creator<GeocodeResult> CREATOR = new GeocodeResultCreator();
	
	@Override
	public String toString() {
		return "code:" + code + ", " + address;
	}

}
