/*
 * Holds the settings for one A/B test session and carries them between processes as a Parcelable,
 * or into JSON for logging. The setters return this so calls can be chained. writeToParcel and the
 * Parcel constructor must keep the same field order: two flag bytes, then three strings, then two
 * bundles. listener and extraTag are not parceled, so a config rebuilt from a Parcel has them null
 * until set again, as ABTestProvider does after unparceling.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.ABTestLog;
import unnamed.ABTestConfigCreator;

public class ABTestConfig implements Parcelable {

	/**
	 * Android's Parcel readers, such as Bundle.getParcelable, look up this static field by name to
	 * rebuild instances.
	 */
	public static final Creator<ABTestConfig> CREATOR = new ABTestConfigCreator();
	public String appKey;
    public String channel;
    public String userId;
    public Bundle extras;
    public Bundle customLabels;
    public boolean abTestEnable = true;
    public ABTestListener listener;
    public boolean enableIntegrateMode = false;
    public String extraTag;

	/**
	 * Only extras is allocated here; customLabels stays null until assigned.
	 */
	public ABTestConfig() {
        extras = new Bundle();
    }
    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    public ABTestConfig(Parcel in) {
		abTestEnable = in.readByte() != 0;
		enableIntegrateMode = in.readByte() != 0;
		appKey = in.readString();
		channel = in.readString();
		userId = in.readString();
		extras = in.readBundle(getClass().getClassLoader());
		customLabels = in.readBundle(getClass().getClassLoader());
	}

	public ABTestConfig setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public ABTestConfig setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public ABTestConfig enableIntegrateMode() {
		this.enableIntegrateMode = true;
		return this;
	}

	/**
	 * Sets a process-wide static flag on ABTestLog and leaves this instance's fields, including
	 * abTestEnable, unchanged.
	 */
	public ABTestConfig enableAbTest() {
		ABTestLog.enabled = true;
		return this;
	}

	public ABTestConfig setListener(ABTestListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A null parcel writes nothing and does not throw.
		if (null != parcel) {
			parcel.writeByte((byte) (abTestEnable ? 1 : 0));
			parcel.writeByte((byte) (enableIntegrateMode ? 1 : 0));
			parcel.writeString(appKey);
			parcel.writeString(channel);
			parcel.writeString(userId);
			parcel.writeBundle(extras);
			parcel.writeBundle(customLabels);
		}
	}



    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // putOpt skips null values, so unset appKey, channel or userId are left out of the JSON
        // rather than written as null.
        jsonObject.putOpt("appKey", appKey);
        jsonObject.putOpt("channel", channel);
        jsonObject.putOpt("userId", userId);
        jsonObject.putOpt("_abTestEnable", abTestEnable);
        jsonObject.putOpt("enableIntegrateMode", enableIntegrateMode);

        // Only the listener's toString text is recorded, because the object itself cannot go into
        // JSON.
        if (null != listener)
            jsonObject.putOpt("listener", listener.toString());

        jsonObject.putOpt("customLabels", AnalyticsReporter.bundleToJson(customLabels));
        jsonObject.putOpt("extras", AnalyticsReporter.bundleToJson(extras));

        return jsonObject;
    }
}
