/*
 * Builds JSON report bodies for ad events and posts them to fixed report endpoints, one per event
 * kind: click, pv, close, download, pull and timeout. Every public method except reportSplash goes
 * through buildReportBody, which merges device and app fields from DeviceInfo with the ads of the
 * event; sendReport then logs the body and posts it with a callback that only logs. Several
 * methods also record the same event locally through AdDottingUtil. reportSplash is separate: it
 * posts a prebuilt StatsReport to the URL that report carries.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {

	/**
	 * The final false is passed on every post made in this class; its meaning lies in HttpClient.
	 * The reply only reaches ReportCallback3, which logs it.
	 */
	private static void sendReport(String url, String postBody) {
        AdLog.printError("report", "url: " + url + " ; postBody: " + postBody);
        HttpClient.getInstance().post(url, postBody, new ReportCallback3(), false);
	}

    /**
     * Fills the shared top-level fields, then an extra object and a data array from items. A
     * JSONException stops filling at the failing field, but the partly filled body is still
     * returned, so callers always get a non-null object.
     */
    private static JSONObject buildReportBody(String channel, String bid, String adsId, String spaceId, List<AdTemplateBase> items, boolean forceComValue) {
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("channel", channel);
            postBody.put("bid", bid);
            postBody.put("os", 2);
            postBody.put("wid", DeviceInfo.getWid());
            postBody.put("ads_id", adsId );
            // An empty or null space id is sent as the literal string empty, so the field is never
            // blank.
            postBody.put("space_id", TextUtils.isEmpty(spaceId) ? "empty" : spaceId);
            postBody.put("package_name", DeviceInfo.getPackageName());
            postBody.put("app_version", DeviceInfo.getAppVersion());
            postBody.put("advsdk_version", DeviceInfo.getSdkVersion());
            postBody.put("service_ver", "");
            postBody.put("project", DeviceInfo.getProject());
            postBody.put("market", DeviceInfo.getMarket());
            postBody.put("network_type", NetworkUtil2.getNetworkType(AppContextHolder.getContext()));
            postBody.put("model", Build.MODEL);
            postBody.put("android_version", Build.VERSION.RELEASE);
            postBody.put("qid", DeviceInfo.getQid());
            // Plugin name and version are sent only when set, so the keys are absent rather than
            // empty.
            String pluginName = DeviceInfo.getPluginName();
            if (!TextUtils.isEmpty(pluginName)) {
                postBody.put("plugin_name", pluginName);
            }
            String plugVers = DeviceInfo.getPluginVersion();
            if (!TextUtils.isEmpty(plugVers)) {
                postBody.put("plugin_version", plugVers);
            }
            JSONObject extra = new JSONObject();
            JsonUtils3.putJsonObject(postBody, "extra", extra);

            // Summary fields come from the items: type joins all their source types, while the
            // oncomclick flag and the dotting value come from the first item only.
            if (items != null && !items.isEmpty()) {
                // Any exception in this block is dropped, so the data array below is still built.
                try {
                    // Example: items with source types 3 and 5 give " 3 5", trimmed to "3 5"; null
                    // items add nothing.
                    String type = "";
                    for (AdTemplateBase torpedo : items) {
                        if (torpedo != null) {
                            type = type + " " + torpedo.adSourceType;
                        }
                    }
                    JsonUtils3.putJsonString(extra, "type", type.trim());

                    // oncomclick is set only when the caller asked for it and the first item
                    // reports itself ready.
                    if (forceComValue && items.get(0).isReady()) {
                        extra.put("oncomclick", true);
                    }
                    // The dotting value is copied from the first item's ad space extras under the
                    // extra_dotting key, when present.
                    if (items.get(0) != null &&items.get(0).adParam != null ) {
                        AdSpaceConfig extras = items.get(0).adParam;
                        if ( extras.extras != null && extras.extras.containsKey("extra_dotting")) {
                            extra.put("dotting",extras.extras.get("extra_dotting"));
                        }
                    }
                } catch (Exception e) {

                }
            }

            // data is always present; it stays an empty array when items is null.
            JSONArray items_json = new JSONArray();
            postBody.put("data", items_json);
            if (items != null) {
                for (AdTemplateBase item : items) {
                    items_json.put(item.adData.toReportJson());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postBody;
    }

	/**
	 * Same body without the oncomclick flag; every report except click uses it.
	 */
	private static JSONObject buildPvBody(String channel, String bid, String adsId, String spaceId, List<AdTemplateBase> plist) {
		return buildReportBody(channel, bid, adsId, spaceId, plist, false);
	}

	public static void reportClick(final AdTemplateBase torpedo) {
        if (torpedo == null) {
            return;
        }
        reportClickWithFlag(torpedo,false);
    }

    /**
     * forceComClick is passed to buildReportBody, where it adds oncomclick only if the ad is
     * ready.
     */
    public static void reportClickWithFlag(final AdTemplateBase torpedo, boolean forceComClick) {
        // AppDownloadAd items are left out of these per-ad server reports; SplashDownloadHelper
        // sends their events through the ad data's event tracker instead.
        if (torpedo == null || torpedo instanceof AppDownloadAd ){
            return;
        }

        ArrayList<AdTemplateBase> items = new ArrayList<>();
		items.add(torpedo);
		final JSONObject postBody = buildReportBody(AdSource.getSourceName(torpedo.adSourceType), torpedo.bid,
				torpedo.adsId, torpedo.spaceId , items, forceComClick);
		final String url = "http://report.example/b/click";
        sendReport(url, postBody.toString());

        // The click is also recorded locally through AdDottingUtil.
        AdDottingUtil.reportListAction(AppContextHolder.getContext(),"click",AdSource.getSourceName(torpedo.adSourceType),torpedo);
    }

	public static void reportShow(AdTemplateBase torpedo) {
		reportPv(torpedo);
	}

	public static void reportPv(final AdTemplateBase torpedo) {
        if (torpedo == null || torpedo instanceof  AppDownloadAd) {
            return;
        }
        ArrayList<AdTemplateBase> items = new ArrayList<>();
		items.add(torpedo);
		final JSONObject postBody = buildPvBody(AdSource.getSourceName(torpedo.adSourceType), torpedo.bid,
                torpedo.adsId, torpedo.spaceId , items);
		final String url = "http://report.example/b/pv";
        sendReport(url, postBody.toString());
    }

    /**
     * Records a pv only locally through AdDottingUtil; no server report is sent.
     */
    public static void reportPvLocal(final AdTemplateBase torpedo) {
        AdDottingUtil.reportListAction(AppContextHolder.getContext(),"pv",AdSource.getSourceName(torpedo.adSourceType),torpedo);
    }


	public static void reportClose(final AdTemplateBase torpedo) {
        if (torpedo == null || torpedo instanceof  AppDownloadAd) {
            return;
        }
        ArrayList<AdTemplateBase> items = new ArrayList<>();
		items.add(torpedo);
		final JSONObject postBody = buildPvBody(AdSource.getSourceName(torpedo.adSourceType), torpedo.bid,
                torpedo.adsId, torpedo.spaceId , items);
		try {
			// close_type 1 equals the value of CloseType.CLOSE_MANUAL.
			postBody.put("close_type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url = "http://report.example/b/close";
        sendReport(url, postBody.toString());

        AdDottingUtil.reportListAction(AppContextHolder.getContext(),"close",AdSource.getSourceName(torpedo.adSourceType),torpedo);
    }

	/**
	 * Like reportClose, but close_type comes from isAuto: true sends CLOSE_AUTO's 2 and false
	 * sends CLOSE_MANUAL's 1. Nothing is recorded locally.
	 */
	public static void reportCloseType(final AdTemplateBase torpedo, boolean isAuto) {
        if (torpedo == null || torpedo instanceof  AppDownloadAd) {
            return;
        }
        ArrayList<AdTemplateBase> items = new ArrayList<>();
		items.add(torpedo);
		final JSONObject postBody = buildPvBody(AdSource.getSourceName(torpedo.adSourceType), torpedo.bid,
                torpedo.adsId, torpedo.spaceId , items);
		try {
			postBody.put("close_type", isAuto ? CloseType.CLOSE_AUTO.getValue() : CloseType.CLOSE_MANUAL.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url = "http://report.example/b/close";
        sendReport(url, postBody.toString());
    }


	/**
	 * The state's integer code goes in the progress field; for example, DOWNLOAD_FINISH sends 7.
	 */
	public static void reportDownloadState(final AdTemplateBase torpedo, ActionType state) {
        if (torpedo == null || torpedo instanceof  AppDownloadAd) {
            return;
        }
        ArrayList<AdTemplateBase> items = new ArrayList<>();
		items.add(torpedo);
		final JSONObject postBody = buildPvBody(AdSource.getSourceName(torpedo.adSourceType), torpedo.bid,
                torpedo.adsId, torpedo.spaceId , items);

		try {
			postBody.put("progress", state.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url = "http://report.example/b/download";
        sendReport(url, postBody.toString());

        if (ActionType.CLICK_TYPE_DOWNLOAD == state) {
            AdDottingUtil.reportListAction(AppContextHolder.getContext(),"download",AdSource.getSourceName(torpedo.adSourceType),torpedo);
        }
    }

	/**
	 * Adds the error code as download_err next to the state's progress code, so DOWNLOAD_FAILED
	 * gives progress 6. A local download_fail action is always recorded.
	 */
	public static void reportDownloadError(final AdTemplateBase torpedo, ActionType state, int downloadError) {
        if (torpedo == null || torpedo instanceof  AppDownloadAd) {
            return;
        }
        ArrayList<AdTemplateBase> items = new ArrayList<>();
		items.add(torpedo);
		final JSONObject postBody = buildPvBody(AdSource.getSourceName(torpedo.adSourceType), torpedo.bid,
                torpedo.adsId, torpedo.spaceId , items);
		try {
			postBody.put("progress", state.getValue());
			postBody.put("download_err", downloadError);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url = "http://report.example/b/download";
        sendReport(url, postBody.toString());

        AdDottingUtil.reportListAction(AppContextHolder.getContext(),"download_fail",AdSource.getSourceName(torpedo.adSourceType),torpedo);
    }

    /**
     * Records a local pull start for each config, with no server report; a null list records
     * nothing.
     */
    public static void reportEventList(String channel, String adId, String slotId, String stype, List<AdSpaceConfig> configs, String uniqueKey){
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                AdDottingUtil.reportStartPull(AppContextHolder.getContext(), configs.get(i), channel, uniqueKey);
            }
        }
    }

	/**
	 * Reports one ad request: adId, slotId and stype fill the bid, ads_id and space_id fields,
	 * configs are the requested slots and plist holds the ads received.
	 */
	public static void reportPull(String channel, String adId, String slotId, String stype, final List<AdSpaceConfig> configs,
                                  final List<AdTemplateBase> plist) {
        JSONObject postBody = buildPvBody(channel, adId, slotId, stype, plist);
		try {
			// Counts of configs and ads; a null list counts as 0.
			postBody.put("request_num", configs != null ? configs.size() : 0);
			postBody.put("response_num", plist != null ? plist.size() : 0);

            // with no results, the dotting extras of the request are sent instead
            if (plist == null && configs != null && !configs.isEmpty()) {
                // With no plist, buildReportBody added no dotting, so it is taken from the first
                // config's extras instead.
                try {
                    HashMap<String, Object> extras = configs.get(0).extras;
                    if (extras != null && extras.containsKey("extra_dotting")) {
                        JSONObject extra = postBody.optJSONObject("extra");
                        if (extra == null) {
                            extra = new JSONObject();
                            postBody.put("extra", extra);
                        }
                        extra.put("dotting", extras.get("extra_dotting") );
                    }
                } catch (Exception e) {

                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url = "http://report.example/b/pull";
        sendReport(url, postBody.toString());

        // Each config is matched to the ad at the same index. Example: 3 configs and 2 ads record
        // successes for indexes 0 and 1, and a failure with a null ad for index 2.
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                boolean isSuccess = plist != null && i < plist.size();
                AdTemplateBase torpedo = isSuccess ? plist.get(i) : null;
                AdDottingUtil.reportPullResult(AppContextHolder.getContext(),configs.get(i),channel,isSuccess,torpedo);
            }
        }
    }

	/**
	 * Parameters map as in reportPull; timeout_type is always 1 and nothing is recorded locally.
	 */
	public static void reportTimeout(String channel, String adId, String slotId, String stype, List<AdTemplateBase> plist) {
        JSONObject postBody = buildPvBody(channel, adId, slotId, stype, plist);
		try {
			postBody.put("timeout_type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url = "http://report.example/b/timeout";
        sendReport(url, postBody.toString());
    }

    /**
     * Posts a prebuilt StatsReport to its own URL with a SplashReportCallback. An empty URL or a
     * null body from toJson drops the report with a debug log.
     */
    public static void reportSplash(StatsReport repInfo) {
        if (repInfo == null) {
            AdLog.printDebug("report", "repSplash repInfo is null");
            return ;
        }

        SplashReportCallback callback = null;
        JSONObject body = null;
        String url = repInfo.getUrl();
        if (!TextUtils.isEmpty(url)) {
            callback = new SplashReportCallback(repInfo);
            body = repInfo.toJson();
        }
        if (TextUtils.isEmpty(url) || body == null) {
            AdLog.printDebug("report", "repSplash repInfo is null");
            return;
        }
        AdLog.printError("report", "url: " + url + " ; reportSplash: " + body);
        HttpClient.getInstance().post(url, body.toString(), callback, false);
    }
}
