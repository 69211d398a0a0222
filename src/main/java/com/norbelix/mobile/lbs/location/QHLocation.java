/*
 * Extends Android's Location with a type code, radio and neighbour data, an extra payload, a
 * source label and a status. It adds helpers for point-to-point distance and for stamping the
 * current time.
 */
package com.norbelix.mobile.lbs.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;

import java.io.Serializable;
import java.util.List;

import unnamed.LocationExtra;
import unnamed.Logger4;
import unnamed.Neighbor;
import unnamed.RadioInfo;

public final class QHLocation extends Location implements Serializable {

	private static final long serialVersionUID = -5602154974824949809L;

	public static int defaultInterval = 1000;

	private int type = 0;
	private RadioInfo radioInfo;
	private List<Neighbor> neighbors;
	private LocationExtra extra;
	/**
	 * Starts empty rather than null, so getSource returns null only after setSource(null).
	 */
	private String source = "";
	private int status;

	public QHLocation(String provider) {
		super(provider);
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * 是否是gps定位结果
	 */
	public final boolean isGpsFix() {
		// True only when type is 1 and the provider is exactly "gps"; calling equals on the
		// literal makes a null provider give false.
		return getType() == 1
				&& "gps".equals(getProvider());
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 计算两个点的距离
	 * @param lat1  点1纬度
	 * @param lng1  点1经度
	 * @param lat2  点2纬度
	 * @param lng2  点2经度
	 * @return 两点间距离，单位:米
	 */
	public static double calculateDistance(double lat1, double lng1,
			double lat2, double lng2) {
		// Location.distanceBetween fills val[0] with the distance in metres as a float, which is
		// widened to double on return.
		float[] val = new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, val);
		return val[0];
	}

	@SuppressLint("NewApi")
	public final void refreshTime() {
		long now = System.currentTimeMillis();
		setTime(now);
		// setElapsedRealtimeNanos exists only from API 17, so older devices keep just the
		// wall-clock time. Errors from this step are printed, not thrown, and setTime has already
		// run before it.
		if (Build.VERSION.SDK_INT >= 17)
			try {
				setElapsedRealtimeNanos(Logger4.elapsedRealtimeNanos());
			} catch (Throwable e) {
				e.printStackTrace();
			}
	}

	@Override
	public final String toString() {
		return "(" + super.toString() + ")" + ": speed=" + getSpeed()
				+ ",accuracy=" + getAccuracy() + ",lat=" + getLatitude()
				+ ",lng=" + getLongitude() + ",type=" + getType() + ",time="
				+ getTime();
	}
	
	public final LocationExtra getExtra() {
		return extra;
	}

	public final void setExtra(LocationExtra extra) {
		this.extra = extra;
	}

	public final RadioInfo getRadioInfo() {
		return radioInfo;
	}

	public final void setRadioInfo(RadioInfo radioInfo) {
		this.radioInfo = radioInfo;
	}

	public final void setNeighbors(List<Neighbor> neighbors) {
		this.neighbors = neighbors;
	}
	
	public final boolean hasExtra(){
		return extra != null ;
	}
	

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

}
