/*
 * Holds a reverse-geocoding result code, an address and an optional POI list. Only the code and
 * the address go through a Parcel, so pois is null after a parcel read.
 */
package com.norbelix.mobile.lbs.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.PoiInfo;
import unnamed.RegeocodeResultCreator;

/**
 * 逆地理编码返回结果
 */

public class RegeocodeResult implements Parcelable {

	/** The result code (0 = found). */
	public int code;
	private List<PoiInfo> pois;
	private QHAddress address;

	public RegeocodeResult() {
	}

	/**
	 * Delegates to copy, so the clone shares the address and gets its own POI list instead of an
	 * Object.clone field copy.
	 */
	@Override
	public Object clone() {
		return copy();
	}

	public RegeocodeResult(Parcel in) {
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

	public static final Parcelable.Creator<RegeocodeResult> CREATOR = new RegeocodeResultCreator();
	
	public void setPois(List<PoiInfo> pois) {
		this.pois = pois;
	}

	/**
	 * 获取地址描述信息
	 * 
	 * @return 返回地址描述信息
	 */
	public QHAddress getAddress() {
		return address;
	}
	
	/**
	 * 设置地址信息，null 时保持原值
	 * 
	 * @param address 地址信息
	 */
	public void setAddress(QHAddress address) {
		if (address != null) {
			this.address = address;
		}
	}
	
	/**
	 * 复制对象，POI 列表复制一份，地址共用
	 */
	public RegeocodeResult copy() {
		RegeocodeResult ret = new RegeocodeResult();
		ret.address = this.address;
		// A null or empty POI list leaves the copy's list null, so an empty list does not survive
		// copying.
		if (this.pois != null && this.pois.size() > 0) {
			ret.pois = new ArrayList<PoiInfo>(this.pois);
		}
		ret.code = this.code;
		return ret;
	}

}
