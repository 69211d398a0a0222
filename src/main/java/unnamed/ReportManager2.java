/*
 * Sends analytics and ad tracking reports. Most methods build a ReportEvent from scene data or a
 * TemplateNews item plus the network type, then fire a text request to its URL with a dedicated
 * callback. Overloaded and renamed methods near the end forward to these. Ad reports described by
 * server-supplied JSON are sent either as a GET with the body turned into query parameters or as a
 * JSON POST.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ReportManager2 {

    /**
     * Only TemplateNews items are reported; other templates and null are ignored.
     */
    public static void reportNewsClick(Context context, TemplateBase base, String openType) {
        if (base != null && (base instanceof TemplateNews)) {
            reportNewsClickInternal(context, (TemplateNews) base, openType);
        }
    }

    /**
     * QueryParams encodes the tag list into one string before the event is built; a null or
     * non-news base sends nothing.
     */
    public static void reportNewsWithTags(Context context, String tagId, TemplateBase base, List<String> tags) {
        if (base instanceof TemplateNews) {
            reportNewsWithTagsInternal(context, tagId, (TemplateNews) base, QueryParams.encodeList(tags));
        }
    }

    public static void reportClickEvent(Context context, int scene, int subscene, int referScene, int referSubscene, String style, String source, String to, String nexturl, String querypos, String next) {
        // The action is always "click", and a null event from the factory sends nothing.
        ReportEvent event = ReportEventFactory.create(NetworkUtils.getNetworkType(context), scene, subscene, referScene, referSubscene, style, "click", source, to, nexturl, querypos, next);
        if (event != null) {
            // Sent as a text request whose reply goes to ClickEventReportCallback.
            WeatherApiClient.getInstance().requestText(event.getUrl(), new ClickEventReportCallback());
        }
    }

    public static void reportEgeClick(Context context, SceneConfig config, String key, String valuse, String next) {
        if (config != null) {
            // nexturl and querypos are sent empty; the scene, subscene, refer values and style
            // come from the config.
            reportClickEvent(context, config.scene, config.subscene, config.referScene, config.referSubscene, config.sceneStyle, key, valuse, "", "", next);
        }
    }

    public static void reportEgeClickExt(Context context, SceneConfig config, String key, String valuse, String nextUrl, String querypos, String next) {
        if (config != null) {
            reportClickEvent(context, config.scene, config.subscene, config.referScene, config.referSubscene, config.sceneStyle, key, valuse, nextUrl, querypos, next);
        }
    }

    public static void reportTemplateClick(Context context, TemplateBase base, String key, String to, String querypos, String next) {
        if (base != null) {
            // The refer scene and subscene come from the current SDK navigation mode rather than
            // the template, and nexturl is sent empty.
            reportClickEvent(context, base.scene, base.subscene, SdkParams.getNavigationMode(), SdkParams.getNavigationSubMode(), base.stype, key, to, "", querypos, next);
        }
    }

    public static void reportTemplateClickExt(Context context, TemplateBase base, String key, String to, String nexturl, String querypos, String next) {
        if (base != null) {
            // Same as reportTemplateClick but with a caller-supplied nexturl.
            reportClickEvent(context, base.scene, base.subscene, SdkParams.getNavigationMode(), SdkParams.getNavigationSubMode(), base.stype, key, to, nexturl, querypos, next);
        }
    }

    public static void reportNewsItemClick(Context context, TemplateNews base, String key, String to) {
        if (base != null) {
            // The factory takes the item's own fields instead of explicit scene values.
            ReportEvent event = ReportEventFactory.create(NetworkUtils.getNetworkType(context), base, "click", key, to);
            if (event != null) {
                WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsItemClickReportCallback());
            }
        }
    }

    public static void reportNewsItemClickExt(Context context, TemplateNews base, String key, String source, String to) {
        if (base != null) {
            // Adds a source value to what reportNewsItemClick sends, and uses its own callback.
            ReportEvent event = ReportEventFactory.create(NetworkUtils.getNetworkType(context), base, "click", key, source, to);
            if (event != null) {
                WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsItemClickExtReportCallback());
            }
        }
    }

    public static void reportNewsItemShow(Context context, TemplateNews base, String key, String next, String to, String querypos) {
        if (base != null) {
            // reportNewsItemShow and reportNewsItemDisplay build identical events and differ only
            // in the callback they pass.
            ReportEvent event = ReportEventFactory.createItem(NetworkUtils.getNetworkType(context), base, "click", key, next, to, querypos);
            if (event != null) {
                WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsItemShowReportCallback());
            }
        }
    }

    public static void reportNewsItemDisplay(Context context, TemplateNews base, String key, String next, String to, String querypos) {
        if (base != null) {
            ReportEvent event = ReportEventFactory.createItem(NetworkUtils.getNetworkType(context), base, "click", key, next, to, querypos);
            if (event != null) {
                WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsItemDisplayReportCallback());
            }
        }
    }

    public static void reportSimpleEvent(Context context, int event) {
        BaseRequest3 request = new SimpleRequest(event);
        // A null JSON body is sent as an empty string, and no listener is given for the result.
        HttpUtil.postJsonAsync(request.getUrl(), request.getJsonBody() == null ? "" : request.getJsonBody().toString(), null);
    }

    public static void reportNewsClickInternal(Context context, TemplateNews base, String refer) {
        if (base != null) {
            ReportEvent event = ReportEventFactory.create(NetworkUtils.getNetworkType(context), base, "click", refer);
            if (event != null) {
                WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsClickReportCallback());
            }
            // The sport tracker is called even when no event could be built.
            SportNewsTracker.reportNewsClick(context, base);
        }
    }

    public static void reportNewsWithTagsInternal(Context context, String tagId, TemplateNews base, String tags) {
        // tags is the already-encoded string produced by reportNewsWithTags.
        ReportEvent event = ReportEventFactory.create(NetworkUtils.getNetworkType(context), tagId, base, "click", tags);
        if (event != null) {
            WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsTagsReportCallback());
        }
    }

    public static void reportNewsItemAction(Context context, TemplateNews base, String key, String to, String nexUrl, String querypos) {
        if (base != null) {
            // Carries nexUrl and querypos in addition to key and to.
            ReportEvent event = ReportEventFactory.create(NetworkUtils.getNetworkType(context), base, "click", key, to, nexUrl, querypos);
            if (event != null) {
                WeatherApiClient.getInstance().requestText(event.getUrl(), new NewsItemActionReportCallback());
            }
        }
    }

    public static void reportExtClick(Context context, String url, TemplateBase base) {
        if (SdkParams.isDebug()) {
            // The title is logged only for news items; other templates log NO.
            Log.v("ReportManager", "#reportNewsExtClick : extClickUrl = " + url + "\n title = " + ((base instanceof TemplateNews) ? ((TemplateNews) base).t : "NO"));
        }
        ReportEvent event = ReportEventFactory.createExtClick(url, base);
        if (event != null) {
            WeatherApiClient.getInstance().requestText(event.getUrl(), new ExtClickReportCallback());
        }
    }

    public static void reportExtShow(Context context, String url, TemplateBase base) {
        // Mirrors reportExtClick for show reports, without the debug logging.
        ReportEvent event = ReportEventFactory.createExtShow(url, base);
        if (event != null) {
            WeatherApiClient.getInstance().requestText(event.getUrl(), new ExtShowReportCallback());
        }
    }

    public static void reportTopTemplateAd(Context context, JSONObject log306) {
        // log306 must be non-null, since it is logged before any check.
        Logger2.debug("ReportManager", "reporting TopTemplateAd...", log306.toString());
        String adUrl = log306.optString("url");
        String adMode = log306.optString("method");
        JSONObject bodyObj = log306.optJSONObject("body");

        // Nothing is sent unless url and method are non-empty and body is an object.
        if (TextUtils.isEmpty(adUrl) || TextUtils.isEmpty(adMode) || bodyObj == null) {
            return;
        } else {
            Logger2.debug("ReportManager", "商业化 打点开始", adMode);
            // The method is compared in lower case, so GET or Get also match; any method other
            // than get or post sends nothing.
            if (adMode.toLowerCase().equals("get")) {
                Iterator<String> itr = bodyObj.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    // Keys and values are each URL-encoded before being appended.
                    String value = UrlEncoder.encode(bodyObj.optString(key));
                    key = UrlEncoder.encode(key);
                    // The first parameter starts with ? unless the URL already has a query. For
                    // url a/b and body {k:1, m:2}, the result is a/b?k=1&m=2, in key iterator
                    // order.
                    if (!adUrl.contains("?")) {
                        adUrl += "?" + key + "=" + value;
                    } else {
                        adUrl += "&" + key + "=" + value;
                    }
                }
                // The built URL is sent as a JSON request carrying the factory's cookies.
                BaseRequest3 request = RequestFactory.createReferRequest(adUrl);
                WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new AdGetReportCallback());
            } else if (adMode.toLowerCase().equals("post")) {
                // For post, the body object is sent as JSON to the unmodified URL.
                JsonPostRequest postRequest = new JsonPostRequest(adUrl, bodyObj);
                HttpUtil.postJsonAsync(postRequest.getUrl(), postRequest.getJsonBody().toString(), new ReportPostListener());
            }
        }
    }

    // The pages name some of the reports above in other forms.

    public static void reportEgeClick(Context context, SceneConfig config, String key, String valuse) {
        // Sends an empty next value.
        reportEgeClick(context, config, key, valuse, "");
    }

    public static void reportEgeClick(Context context, TemplateBase base, String key, String to) {
        // querypos and next are sent empty.
        reportTemplateClick(context, base, key, to, "", "");
    }

    public static void reportClick(Context context, SceneConfig config, String key, String valuse, String next) {
        // Same as reportEgeClick with a config.
        reportEgeClick(context, config, key, valuse, next);
    }

    public static void reportClickExt(Context context, SceneConfig config, String key, String valuse, String nextUrl, String querypos, String next) {
        reportEgeClickExt(context, config, key, valuse, nextUrl, querypos, next);
    }

    /** refer: the caller-built "&key=value" tail. */
    public static void reportClick(Context context, TemplateNews base, String refer) {
        // Only news items are reported, as in reportNewsClick.
        reportNewsClick(context, base, refer);
    }

    public static void reportAction(Context context, int scene, int subscene, int referScene, int referSubscene, String style, String source, String to, String nexturl, String querypos, String next) {
        // Forwards all arguments unchanged to reportClickEvent.
        reportClickEvent(context, scene, subscene, referScene, referSubscene, style, source, to, nexturl, querypos, next);
    }

    public static void reportAction(Context context, String tagId, TemplateNews base, List<String> tags) {
        reportNewsWithTags(context, tagId, base, tags);
    }

    /** Tells the server the user does not want videos like this one (videoId from its URL). */
    public static void reportDislike(Context context, String videoId, TemplateNews base) {
        // A null item or an empty video id sends nothing.
        if (base == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        // The event carries the video id, the item's channel and sid, and the network type.
        ReportEvent event = new ReportEvent(UrlConfig.getDislikeUrl())
                .put("vid", videoId)
                .put("channel", base.channel)
                .put("sid", base.sid)
                .put("net", NetworkUtils.getNetworkType(context));
        // Reuses the click event callback.
        WeatherApiClient.getInstance().requestText(event.getUrl(), new ClickEventReportCallback());
    }

    public static void reportDislikeVideo(Context context, String videoId, TemplateNews base) {
        // Alias of reportDislike.
        reportDislike(context, videoId, base);
    }
}
