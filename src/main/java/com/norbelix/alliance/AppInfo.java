/*
 * Holds an app's package name, version code, label, size and signature and carries them through an
 * Android Parcel. writeToParcel and readFromParcel use the same field order, and rebuilding an
 * object from a parcel depends on that match.
 */
package com.norbelix.alliance;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppInfoCreator;

public class AppInfo implements Parcelable {
	
	public String packageName;
	public int versionCode;
	public String label;
	public long size;
	public String signature;
	
	public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();

	/**
	 * The creator argument is never read; this constructor only passes the parcel on to the
	 * private constructor that reads it.
	 */
	public AppInfo(Parcel in, AppInfoCreator creator) {
		this(in);
	}

	public AppInfo() {
	}
	
	private AppInfo(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeInt(versionCode);
		dest.writeString(label);
		dest.writeLong(size);
		dest.writeString(signature);
	}

	private void readFromParcel(Parcel in) {
		packageName = in.readString();
		versionCode = in.readInt();
		label = in.readString();
		size = in.readLong();
		signature = in.readString();
	}
}
