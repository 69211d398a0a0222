/*
 * Persists SDK-wide status in the news_sdk_status preferences store through static PrefsHelper
 * calls: request timestamps, cached channel lists and their alert settings, location and city, the
 * current sqid, and news dispatch settings. Each value has a setter and usually a getter over one
 * fixed key, and nothing is cached in memory, so every call goes to the store. Unset timestamps
 * read as 0 and unset strings as null, apart from the few values with their own defaults. Most
 * methods take a Context from the caller, but the dispatch URL and sync interval methods fetch it
 * from SdkParams and do nothing, or return the unset value, when it is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class NewsSdkStatus {

	/**
	 * Read once at class load; gates the debug logging below.
	 */
	private static final boolean debug = SdkParams.isDebug();

	// 频道配置请求时间
	private static final String LAST_CHECK_CHANNELS_TIME = "sdk_status_last_check_channel_time";
	private static final String LAST_QUERYED_SQID_TIME = "sdk_status_last_queryed_sqid_time";
	private static final String LAST_CHECK_LOCATION_TIME = "sdk_status_last_queryed_location_time";
	private static final String LAST_QUERYED_CITY_LIST_TIME = "sdk_status_last_queryed_city_list_time";

	private static final String LAST_SCROLL_REPORT_TIME = "sdk_status_last_scroll_report_time";

	// sdk 状态 tabs 上次更新时间
	private static final String SDK_STATUS_TABS = "sdk_status_tabs_last_update_time";

	/**
	 * Channel list string from the last query; getLastQueredChannels returns null until it is set.
	 */
	private static final String LAST_QUERYED_CHANNELS = "sdk_status_last_queryed_channels";

	// last channel show alert version
	private static final String CHANNEL_SHOW_ALERT_VERSION = "sdk_status_last_channel_show_alert_version";
	private static final String CHANNEL_SHOW_ALERT_CONFIG = "sdk_status_last_channel_alert_config";

	/**
	 * Holds the alert wait flag as an int, 1 for true and 0 for false, not a version number.
	 */
	private static final String CHANNEL_SHOW_ALERT_WAIT_VERSION = "sdk_status_last_channel_show_alert_wait_flag";
	private static final String CHANNEL_SHOW_ALERT_WAIT_CONFIG = "sdk_status_last_channel_show_alert_wait_config";

	/**
	 * Update and ext companions of the queried channel list, each a plain string that reads as
	 * null until set.
	 */
	private static final String LAST_QUERYED_CHANNELS_UPDATE = "last_queryed_channels_update";
	private static final String LAST_QUERYED_CHANNELS_EXT = "last_queryed_channels_ext";
	private static final String CURRENT_LOCATION = "sdk_status_current_location";
	/**
	 * CURRENT_CITY and LAST_CITY hold city strings that isCityChanged parses with
	 * CityItem.parseJson; setCurrentCity moves the current one into LAST_CITY before overwriting
	 * it.
	 */
	private static final String CURRENT_CITY = "sdk_status_current_city";
	private static final String LAST_CITY = "sdk_status_last_city";
	/**
	 * JSON form of a PopupLimitState, written by setLocationPopConfig and parsed back by
	 * getLocationPopConfig.
	 */
	private static final String LOCATION_POP_CONFIG = "sdk_status_location_pop_config";

	private static final String CURRENT_SQID = "sdk_status_current_sqid";
	/**
	 * Guide and red-dot flags for channel editing; their getters take the default value from the
	 * caller.
	 */
	private static final String SHOW_CHANNEL_EDIT_ADD_NEW_GUIDE = "show_channel_edit_add_new_channel_guide";
	private static final String SHOW_CHANNEL_EDIT_ADD_NEW_RED_DOT = "show_channel_edit_add_red_dot";
	private static final String LAST_REQUEST_MEDIA_NO_UPDATE_TIME = "last_request_media_no_update_time";

	private static final String MEDIA_NO_REDDOT_SHOW_CLICKED = "medial_no_reddot_show_clicked";

	/** 缓存新闻分发策略接口返回的新闻分发链接 */
	private static final String NEWS_DISPATCH_URL = "news_dispatch_url";

	/**
	 * 缓存间隔一段时间要像新闻分发策略接口获取新的新闻源策略，单位秒
	 */
	private static final String INTERVAL_SECOND_TO_SYNC_NEWS_SOURCE_POLICY = "interval_second_to_sync_news_source_policy";

	/**
	 * Stores the tabs update time; the getter returns 0 until one is written, and unlike most
	 * methods here neither one logs.
	 */
	public static void setSdkStatusTabsLastUpdateTime(Context context, long ts) {
		PrefsHelper.putLong(context, SDK_STATUS_TABS, ts, "news_sdk_status");
	}

	public static long getSdkStatusTabsLastUpdateTime(Context context) {
		return PrefsHelper.getLong(context, SDK_STATUS_TABS,
				0, "news_sdk_status");
	}

	/**
	 * The timestamp pairs below share one pattern: an optional debug log, then one long under a
	 * fixed key that reads back as 0 when unset.
	 */
	public static void setLastCheckChannelsTime(Context context, long ts) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastCheckChannelsTime ts:" + ts);
		}
		PrefsHelper.putLong(context, LAST_CHECK_CHANNELS_TIME, ts, "news_sdk_status");
	}

	public static long getLastCheckChannelsTime(Context context) {
		long value = PrefsHelper.getLong(context, LAST_CHECK_CHANNELS_TIME, 0, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastCheckChannelsTime value:" + value);
		}
		return value;
	}

	public static void setLastQueryedSqidTime(Context context, long ts) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastQueryedSqidTime ts:" + ts);
		}
		PrefsHelper.putLong(context, LAST_QUERYED_SQID_TIME, ts, "news_sdk_status");
	}

	public static long getLastQueryedSqidTime(Context context) {
		long value = PrefsHelper.getLong(context, LAST_QUERYED_SQID_TIME, 0, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastQueryedSqidTime value:" + value);
		}
		return value;
	}

	public static void setLastQueredChannels(Context context, String channels) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastQueredChannels channels:" + channels);
		}
		PrefsHelper.putString(context, LAST_QUERYED_CHANNELS, channels, "news_sdk_status");
	}

	public static void setLastChannelAlertConfig(Context context, String config) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastChannelAlertConfig alert:" + config);
		}
		PrefsHelper.putString(context, CHANNEL_SHOW_ALERT_CONFIG, config, "news_sdk_status");
	}

	public static void setChannelShowAlertVersion(Context context, int version) {
		if (debug) {
			Log.d("NewsSdkStatus", "setChannelShowAlertVersion version:" + version);
		}
		PrefsHelper.putInt(context, CHANNEL_SHOW_ALERT_VERSION, version, "news_sdk_status");
	}

	/**
	 * Returns -1 when no alert version has been stored, which is distinct from any non-negative
	 * version.
	 */
	public static int getChannelShowAlertVersion(Context context) {
		int value = PrefsHelper.getInt(context, CHANNEL_SHOW_ALERT_VERSION, -1, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getChannelShowAlertVersion value:" + value);
		}
		return  value;
	}


	/**
	 * Writes 1 or 0 under the wait-version key; debug builds also log to the ChannelAlert logger.
	 */
	public static void setChannelShowAlertWaitFlag(Context context, boolean waitShow) {
		if (debug) {
			Log.d("NewsSdkStatus", "setChannelShowAlertWaitFlag waitShow:" + waitShow);
			Logger.getLogger("ChannelAlert").log("NewsSdkStatus", "#setChannelShowAlertWaitFlag : waitShow = " + waitShow);
		}
		PrefsHelper.putInt(context, CHANNEL_SHOW_ALERT_WAIT_VERSION, waitShow ? 1 : 0, "news_sdk_status");
	}

	/**
	 * True only when the stored value is exactly 1; an unset key reads as -1, so it gives false
	 * like any other number.
	 */
	public static boolean getChannelShowAlertWaitFlag(Context context) {
		int value = PrefsHelper.getInt(context, CHANNEL_SHOW_ALERT_WAIT_VERSION, -1, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getChannelShowAlertWaitFlag value:" + value);
			Logger.getLogger("ChannelAlert").log("NewsSdkStatus", "#getChannelShowAlertWaitFlag : value = " + value);
		}
		return  value == 1 ? true : false;
	}

	public static void setChannelShowAlertWaitConfig(Context context, String config) {
		if (debug) {
			Log.d("NewsSdkStatus", "setChannelShowAlertWaitConfig alert:" + config);
		}
		PrefsHelper.putString(context, CHANNEL_SHOW_ALERT_WAIT_CONFIG, config, "news_sdk_status");
	}

	/**
	 * Returns the waiting alert config, or null if none is stored.
	 */
	public static String getChannelShowAlertWaitConfig(Context context) {
		String value = PrefsHelper.getString(context, CHANNEL_SHOW_ALERT_WAIT_CONFIG, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getChannelShowAlertWaitConfig value:" + value);
		}
		return value;
	}

	public static void setLastQueredChannelsUpdate(Context context, String channel) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastQueredChannelsUpdate channels:" + channel);
		}
		PrefsHelper.putString(context, LAST_QUERYED_CHANNELS_UPDATE, channel, "news_sdk_status");
	}

	public static void setLastQueredChannelsExt(Context context, String channel) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastQueredChannelsExt channels:" + channel);
		}
		PrefsHelper.putString(context, LAST_QUERYED_CHANNELS_EXT, channel, "news_sdk_status");
	}

	public static String getLastQueredChannels(Context context) {
		String value = PrefsHelper.getString(context, LAST_QUERYED_CHANNELS, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastQueredChannels value:" + value);
		}
		return value;
	}

	public static String getLastQueredChannelsUpdate(Context context) {
		String value = PrefsHelper.getString(context, LAST_QUERYED_CHANNELS_UPDATE, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastQueredChannelsUpdate value:" + value);
		}
		return value;
	}

	public static String getLastQueredChannelsExt(Context context) {
		String value = PrefsHelper.getString(context, LAST_QUERYED_CHANNELS_EXT, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastQueredChannelsExt value:" + value);
		}
		return value;
	}

	public static void setShowChannelEditAddNewChannelGuide(Context context, boolean value) {
		PrefsHelper.putBoolean(context, SHOW_CHANNEL_EDIT_ADD_NEW_GUIDE, value, "news_sdk_status");
	}

	public static void setShowChannelEditAddRedDot(Context context, boolean value) {
		PrefsHelper.putBoolean(context, SHOW_CHANNEL_EDIT_ADD_NEW_RED_DOT, value, "news_sdk_status");
	}

	public static boolean getShowChannelEditAddNewChannelGuide(Context context, boolean defValue) {
		return PrefsHelper.getBoolean(context, SHOW_CHANNEL_EDIT_ADD_NEW_GUIDE, defValue, "news_sdk_status");
	}

	public static boolean getShowChannelEditAddRedDot(Context context, boolean defValue) {
		return PrefsHelper.getBoolean(context, SHOW_CHANNEL_EDIT_ADD_NEW_RED_DOT, defValue, "news_sdk_status");
	}

	public static void setLastCheckLocationTime(Context context, long ts) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastCheckLocationTime ts:" + ts);
		}
		PrefsHelper.putLong(context, LAST_CHECK_LOCATION_TIME, ts, "news_sdk_status");
	}

	/**
	 * Reads the LAST_CHECK_LOCATION_TIME key written by setLastCheckLocationTime; the method names
	 * differ but the key is the same.
	 */
	public static long getLastQueryedLocationTime(Context context) {
		long value = PrefsHelper.getLong(context, LAST_CHECK_LOCATION_TIME, 0, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastCheckChannelsTime value:" + value);
		}
		return value;
	}

	/**
	 * City list query time; reads back as 0 until set.
	 */
	public static void setLastQueryedCityListTime(Context context, long ts) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastCheckChannelsTime ts:" + ts);
		}
		PrefsHelper.putLong(context, LAST_QUERYED_CITY_LIST_TIME, ts, "news_sdk_status");
	}

	public static long getLastQueryedCityListTime(Context context) {
		long value = PrefsHelper.getLong(context, LAST_QUERYED_CITY_LIST_TIME, 0, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getLastCheckChannelsTime value:" + value);
		}
		return value;
	}

	public static void setLastScrollReportTime(Context context, long ts) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastScrollReportTime ts:" + ts);
		}
		PrefsHelper.putLong(context, LAST_SCROLL_REPORT_TIME, ts, "news_sdk_status");
	}

	public static long getLastScrollReportTime(Context context) {
		long value = PrefsHelper.getLong(context, LAST_SCROLL_REPORT_TIME, 0, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "LAST_SCROLL_REPORT_TIME value:" + value);
		}
		return value;
	}

	/**
	 * Stored as a string, not a long like the other request times.
	 */
	public static void setLastMediaNoUpdateRequest(Context context, String ts) {
		if (debug) {
			Log.d("NewsSdkStatus", "setLastMediaNoUpdateRequest ts:" + ts);
		}
		PrefsHelper.putString(context, LAST_REQUEST_MEDIA_NO_UPDATE_TIME, ts, "news_sdk_status");
	}

	public static void setMedialNoReddotShowClicked(Context context, boolean ts) {
		PrefsHelper.putBoolean(context, MEDIA_NO_REDDOT_SHOW_CLICKED, ts, "news_sdk_status");
	}

	/**
	 * Written through putStringIfChanged, unlike the sqid and channel strings, which use
	 * putString.
	 */
	public static void setCurrentLocation(Context context, String location) {
		if (debug) {
			Log.d("NewsSdkStatus", "setCurrentLocation locationStr:" + location);
		}
		PrefsHelper.putStringIfChanged(context, CURRENT_LOCATION, location, "news_sdk_status");
	}

	public static String getCurrentLocation(Context context) {
		String value = PrefsHelper.getString(context, CURRENT_LOCATION, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getCurrentLocation value:" + value);
		}
		return value;
	}

	/**
	 * Before saving the new city, copies the current one into LAST_CITY so isCityChanged can
	 * compare previous and new values. Calling this twice with the same city makes LAST_CITY equal
	 * CURRENT_CITY, so isCityChanged then reports no change.
	 */
	public static void setCurrentCity(Context context, String location) {
		if (debug) {
			Log.d("NewsSdkStatus", "setCurrentCity locationStr:" + location);
		}
		// Must be read before the write below, or LAST_CITY would receive the new value.
		final String currentCity = getCurrentCity(context);
		PrefsHelper.putStringIfChanged(context, LAST_CITY, currentCity , "news_sdk_status");
		PrefsHelper.putStringIfChanged(context, CURRENT_CITY, location, "news_sdk_status");
	}

	public static String getCurrentCity(Context context) {
		String value = PrefsHelper.getString(context, CURRENT_CITY, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getCurrentCity value:" + value);
		}
		return value;
	}

	/**
	 * Compares the codes of LAST_CITY and CURRENT_CITY after parsing both with CityItem.parseJson,
	 * and reports a change whenever it cannot prove they match: no last city, a last city with an
	 * empty code, or no current city all return true. Example: after setCurrentCity with city A
	 * and then city B, last is A and current is B, so the codes differ and the result is true.
	 */
	public static boolean isCityChanged(Context context) {
		String lastCityStr = PrefsHelper.getString(context, LAST_CITY, null, "news_sdk_status");
		String currentCityStr = PrefsHelper.getString(context, CURRENT_CITY, null, "news_sdk_status");

		CityItem lastCity = CityItem.parseJson(lastCityStr);

		if (lastCity == null || TextUtils.isEmpty(lastCity.code)) {
			return true;
		}

		CityItem currentCity = CityItem.parseJson(currentCityStr);

		if (currentCity == null || !lastCity.code.equals(currentCity.code)) {
			return true;
		}

		return false;
	}

	/**
	 * A null state is ignored, leaving the previous config in place.
	 */
	public static void setLocationPopConfig(Context context, PopupLimitState state) {
		if (state != null) {
			PrefsHelper.putString(context, LOCATION_POP_CONFIG, state.toJson().toString(), "news_sdk_status");
		}
	}

	/**
	 * Any exception while building the JSON object or converting it, such as a malformed entry, is
	 * swallowed and null is returned.
	 */
	public static PopupLimitState getLocationPopConfig(Context context) {
		String stored = PrefsHelper.getString(context, LOCATION_POP_CONFIG, null, "news_sdk_status");
		PopupLimitState value = null;
		try {
			JSONObject json = new JSONObject(stored);
			value = PopupLimitState.fromJson(json);
		} catch (Exception e) {

		}
		return value;
	}

	public static void setCurrentSqid(Context context, String sqid) {
		if (debug) {
			Log.d("NewsSdkStatus", "setCurrentSqid sqid:" + sqid);
		}
		PrefsHelper.putString(context, CURRENT_SQID, sqid, "news_sdk_status");
	}

	public static String getCurrentSqid(Context context) {
		String value = PrefsHelper.getString(context, CURRENT_SQID, null, "news_sdk_status");
		if (debug) {
			Log.d("NewsSdkStatus", "getCurrentSqid value:" + value);
		}
		return value;
	}

	/**
	 * Uses the context held by SdkParams instead of a parameter; if that is null the URL is
	 * silently not stored.
	 */
	public static void setNewsDispatchUrl(String newsDispatchUrl) {
		if (debug) {
			Log.d("NewsSdkStatus", "#setNewsDispatchUrl : url = " + newsDispatchUrl);
		}
		Context context = SdkParams.getContext();
		if (context != null) {
			PrefsHelper.putStringIfChanged(context, NEWS_DISPATCH_URL, newsDispatchUrl, "news_sdk_status");
		}
	}

	/**
	 * Returns null both when no URL is stored and when SdkParams has no context.
	 */
	public static String getNewsDispatchUrl() {
		String ret = null;
		Context context = SdkParams.getContext();
		if (context != null) {
			ret = PrefsHelper.getString(context, NEWS_DISPATCH_URL, null, "news_sdk_status");
		}
		if (debug) {
			Log.d("NewsSdkStatus", "#getNewsDispatchUrl : value = " + ret);
		}
		return ret;
	}


	/**
	 * Stored only when SdkParams holds a context; otherwise the value is dropped.
	 */
	public static void setIntervalSecondToSyncNewsSourcePolicy(long second) {
		if (debug) {
			Log.d("NewsSdkStatus", "#setIntervalSecondToSyncNewsSourcePolicy : second = " + second);
		}
		Context context = SdkParams.getContext();
		if (context != null) {
			PrefsHelper.putLongIfChanged(context, INTERVAL_SECOND_TO_SYNC_NEWS_SOURCE_POLICY, second,
					"news_sdk_status");
		}
	}

	/**
	 * Returns -1 when the interval was never stored or SdkParams has no context, so callers cannot
	 * tell the two cases apart.
	 */
	public static long getIntervalSecondToSyncNewsSourcePolicy() {
		long ret = -1;
		Context context = SdkParams.getContext();
		if (context != null) {
			ret = PrefsHelper.getLong(context, INTERVAL_SECOND_TO_SYNC_NEWS_SOURCE_POLICY, -1,
					"news_sdk_status");
		}
		if (debug) {
			Log.d("NewsSdkStatus", "#getIntervalSecondToSyncNewsSourcePolicy : value = " + ret);
		}
		return ret;
	}

}
