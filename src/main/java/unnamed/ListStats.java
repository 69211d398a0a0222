/*
 * Builds and sends list-page analytics events. Most methods fill a fresh HashMap of string
 * parameters, mixing fixed labels such as "where", "act" or "channel" with caller values, and pass
 * it with a fixed or caller-given event id to DottingUtil.reportEventWithParams. Methods that take
 * only a Context call DottingUtil.reportEvent with no map. A few wrappers forward to another
 * method, so one event can be reported under two method names. Nothing is kept between calls and
 * nothing is returned, so calls can come in any order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class ListStats {

	/**
	 * Only the context comes from the caller; where=list and channel=finance are fixed labels.
	 */
	public static void showStockMarket(Context context) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", "list");
		keys.put("channel", "finance");
		DottingUtil.reportEventWithParams(context, "stock_market_show", keys);
	}
	
	/**
	 * Same fixed labels as showStockMarket plus the caller's ext; a HashMap accepts a null ext as
	 * a value.
	 */
	public static void clickStockMarket(Context context, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", "list");
		keys.put("channel", "finance");
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "stock_market_click", keys);
	}
	
	public static void clickZhuantiMore(Context context, String url, String channel, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", "list");
		keys.put("act", "click");
		try {
			// The url is percent-encoded as UTF-8 before it is stored. If encoding throws, for
			// example on a null url, the exception is swallowed and the map has no url key, but
			// the event is still sent.
			keys.put("url", URLEncoder.encode(url, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", channel);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "zhuanti_more", keys);
	}
	
	public static void clickZmTlink(Context context, String where, String f, String fid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", where);
		// Keys here are "Act" and "Fid" with capitals; map keys are case sensitive, so they are
		// distinct from the "act" and "fid" keys used elsewhere.
		keys.put("Act", "click");
		keys.put("f", f);
		keys.put("Fid", fid);
		DottingUtil.reportEventWithParams(context, "zm_tlink", keys);
	}
	
	public static void showZmCardItem(Context context, String f, String fid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", "zm_list_card");
		keys.put("Act", "show");
		keys.put("f", f);
		keys.put("Fid", fid);
		DottingUtil.reportEventWithParams(context, "zmcard_item_realshow", keys);
	}

	/**
	 * Only the event id is sent, through reportEvent with no parameter map.
	 */
	public static void showManageChannel(Context context) {
		DottingUtil.reportEvent(context, "manage_channel");
	}
	
	public static void addChannel(Context context, String channel) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		DottingUtil.reportEventWithParams(context, "add_channel", keys);
	}
	
	public static void deleteChannel(Context context, String channel) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		DottingUtil.reportEventWithParams(context, "del_channel", keys);
	}
	
	public static void clickChannel(Context context, String channel, String where) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		keys.put("where", where);
		DottingUtil.reportEventWithParams(context, "click_channel", keys);
	}
	
	/**
	 * The show and click weather events differ only in the act value and the event id; where is
	 * fixed to list_top in both.
	 */
	public static void showBendiWeather(Context context, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "show");
		keys.put("where", "list_top");
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "bendi_weather_show", keys);
	}
	
	public static void clickBendiWeather(Context context, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("where", "list_top");
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "bendi_weather_click", keys);
	}
	
	// The city-list entry of the local channel was tapped.
	public static void reportCityListClick(Context context, String ext) {
		// Forwards to clickBendi, so the event sent is bendi_click with act=click and the given
		// ext.
		clickBendi(context, ext);
	}

	/**
	 * Unlike the other bendi events, no where key is set.
	 */
	public static void clickBendi(Context context, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "bendi_click", keys);
	}

	public static void clickBendiChangeWeather(Context context, String where, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("where", where);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "bendi_change_weather", keys);
	}
	
	public static void clickBendiCityWeather(Context context, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("where", "list_top");
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "bendi_city_weather", keys);
	}

	public static void reportChangeCity(Context context, String where, String ext) {
		// Forwards to clickBendiChangeCity, so both method names emit bendi_change_city.
		clickBendiChangeCity(context, where, ext);
	}

	public static void clickBendiChangeCity(Context context, String where, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("where", where);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "bendi_change_city", keys);
	}

	/**
	 * The caller picks the event id as well as where, ext and act, so any list event with just
	 * these three keys can be sent through here.
	 */
	public static void reportStatEvent(Context context, String id, String where, String ext, String act) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", where);
		keys.put("ext", ext);
		keys.put("act", act);
		DottingUtil.reportEventWithParams(context, id, keys);
	}

	public static void clickLlqOpen(Context context, String where, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("where", where);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "llq_open", keys);
	}

	public static void clickKappDetail(Context context, String where, String ext) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("act", "click");
		keys.put("where", where);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "kapp_detail", keys);
	}

	/**
	 * Like showLlqSlip below, this sends a bare event id with no parameters.
	 */
	public static void showLlqSlipInfoflow(Context context) {
		DottingUtil.reportEvent(context, "llq_slip_infoflow");
	}
	
	public static void showLlqSlip(Context context) {
		DottingUtil.reportEvent(context, "llq_slip");
	}
	
	/**
	 * The parameters come in the order where, fid, f, while clickZmTlink takes f before fid;
	 * callers must match this order.
	 */
	public static void showPopFollow(Context context, String where, String fid, String f) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", where);
		keys.put("f", f);
		keys.put("fid", fid);
		DottingUtil.reportEventWithParams(context, "pop_follow_show", keys);
	}

    // 上报带位置的事件，id 为空时不上报
    public static void reportPositionClick(Context context, String id, String where, String channel, int position) {
        if (!TextUtils.isEmpty(id)) {
            HashMap<String, String> keys = new HashMap<String, String>();
            keys.put("where", where);
            keys.put("channel", channel);
            // Input position is zero based and the label is shifted by one, so position 0 gives
            // ext "pos_1" and position 4 gives "pos_5".
            keys.put("ext", "pos_" + (position + 1));
            DottingUtil.reportEventWithParams(context, id, keys);
        }
    }
}
