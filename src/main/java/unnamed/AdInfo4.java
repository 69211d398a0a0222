/*
 * Ad item model for one server response entry. parse builds it from JSON, toJson writes a subset
 * back, and the overridden getters answer AdInfo3's queries from the parsed content. The wrapper
 * object carries errno, ads_id and adv_id. The data object carries content, landing page, click
 * id, duration, timeout, adspace type and the event trackers. parseData returns a VideoAd when the
 * action is 9 and a plain AdInfo4 otherwise. Tracking goes through a lazily created AdEventTracker
 * that getController returns.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad item parsed from the ad server response.
 */
public class AdInfo4 extends AdInfo3 {

    /**
     * Taken from ads_id in the wrapper object, not from data.
     */
    public String adsId;
    /**
     * Set twice while parsing: first from data's adv_id, then replaced by the wrapper's adv_id in
     * parse.
     */
    public String advId;
    /**
     * Copied from errno. optInt gives 0 when the key is missing.
     */
    public int errorCode;
    /**
     * Read with optLong from data's timeout, so it is 0 when the key is absent.
     */
    public long timeout;

    public String clickId;
    /**
     * getDownloadUrl also returns this as the download URL.
     */
    public String landingPage;
    public int duration;
    /**
     * Null when the response had no content object. Every getter checks for null before using it.
     */
    public AdContent content;
    /**
     * Null when data has no event object, in which case AdEventTracker sends nothing.
     */
    public AdEventTrackers events;
    /**
     * Checked by isAdspaceAllowed. Only the exact value 2 disallows the ad.
     */
    public String adspaceType;

    public AdInfo4() {
        this(5); // default
    }

    public AdInfo4(int adAction) {
        super(adAction);
    }


    /**
     * Creates the AdEventTracker on the first call and caches it in controller, so later calls
     * share the same tracker instance.
     */
    @Override
    public AdStateController getController() {
        if (controller == null) {
            controller = new AdEventTracker(this);
        }
        return controller;
    }

    @Override
    public String getDownloadUrl() {
        return landingPage;
    }

    /**
     * Returns the content title, not content.appName, as the app name.
     */
    @Override
    public String getAppName() {
        return content != null && content.title != null ? content.title : null;
    }

    @Override
    public String getShortDesc() {
        return content != null && content.desc != null ? content.desc : null;
    }

    /**
     * Chooses images by content type. 10001 and 10002 give a one-element array holding the screen
     * URL, or null when there is no screen or URL. 10003 returns the multiImgs array itself. Any
     * other type, or missing content, gives null. The type comparison ignores case.
     */
    @Override
    public String[] getScreenshots() {
        if (content == null || content.type == null) {
            return null;
        }
        if ("10001".equalsIgnoreCase(content.type) || "10002".equalsIgnoreCase(content.type)) {
            return content.screen != null && content.screen.url != null ? new String[]{content.screen.url} : null;
        }
        if ("10003".equalsIgnoreCase(content.type)) {
            return content.multiImgs;
        }
        return null;
    }

    /**
     * Returns width and height only when both are positive. For example, a 720 by 1280 screen
     * gives {720, 1280}, while a width of 0 gives null.
     */
    @Override
    public int[] getSizes() {
        return content != null && content.screen != null
                && content.screen.width > 0 && content.screen.height > 0 ?
                new int[]{content.screen.width, content.screen.height}
                : null;
    }

    /**
     * True only when cta is DOWNLOAD in any letter case, such as download or Download.
     */
    public boolean isDownload() {
        return content != null && content.cta != null && content.cta.equalsIgnoreCase("DOWNLOAD");
    }

    /**
     * Allowed unless adspaceType is exactly 2. Null, empty or any other value, such as 1, counts
     * as allowed.
     */
    public boolean isAdspaceAllowed() {
        return TextUtils.isEmpty(adspaceType) || !"2".equals(adspaceType);
    }

    /**
     * Writes errno and ads_id at the top level and the remaining fields under data. A
     * JSONException stops the writing and is printed, and the partly filled object is still
     * returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject info = new JSONObject();
        JSONObject dataJson;
        try {
            // errno and ads_id sit on the top object, where parse reads them.
            info.put("errno", errorCode);
            info.put("ads_id", adsId);
            dataJson = new JSONObject();
            info.put("data", dataJson);
            if (content != null) {
                JSONObject contentJson = new JSONObject();
                dataJson.put("content", contentJson);
                contentJson.put("title", content.title);
                contentJson.put("desc", content.desc);
                contentJson.put("type", content.type);
                contentJson.put("cta", content.cta);
                contentJson.put("pkg", content.appPkg);
                if (content.icon != null) {
                    JSONObject iconJson = new JSONObject();
                    contentJson.put("icon", iconJson);
                    iconJson.put("width", content.icon.width);
                    iconJson.put("height", content.icon.height);
                    iconJson.put("url", content.icon.url);
                }
                if (content.screen != null) {
                    JSONObject screenJson = new JSONObject();
                    contentJson.put("screen", screenJson);
                    screenJson.put("width", content.screen.width);
                    screenJson.put("height", content.screen.height);
                    screenJson.put("url", content.screen.url);
                }
            }
            // landingPage, adv_id, clickid and duration go under data even when content is null.
            dataJson.put("landingPage", this.landingPage);
            dataJson.put("adv_id", this.advId);
            dataJson.put("clickid", clickId);
            dataJson.put("duration", duration);
            // Event trackers are written only when present, under the key event that parseData
            // reads.
            if (events != null) {
                JSONObject eventsJson = events.toJson();
                if (eventsJson != null) {
                    JsonUtils3.putJsonObject(dataJson, "event", eventsJson);
                }
            }
            dataJson.put("timeout", timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;

    }

    /**
     * Entry point for one ad. It returns null for null input or when data is missing. Otherwise it
     * returns the item from parseData, with errno, ads_id and adv_id taken from the top level.
     */
    public static AdInfo4 parse(int adAction, JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo4 item = null;
        JSONObject json4Data = json.optJSONObject("data");
        // parseData runs first, so the top-level adv_id assigned below replaces the one read from
        // data.
        item = parseData(adAction, json4Data);
        if (item != null) {
            item.errorCode = json.optInt("errno");
            item.adsId = json.optString("ads_id");
            item.advId = json.optString("adv_id");
        }
        return item;
    }

    /**
     * Builds the item from the data object. Missing keys never fail: optString, optInt and optLong
     * give defaults, and absent content or event objects leave those fields null.
     */
    private static AdInfo4 parseData(int adAction, JSONObject json4Data) {
        if (json4Data == null) {
            return null;
        }
        // ad item; action 9 yields a video ad
        AdInfo4 item = null;
        // VideoAd is assigned to an AdInfo4 variable, so the rest of the parsing fills it the same
        // way.
        if (adAction == 9) {
            item = new VideoAd();
        } else {
            item = new AdInfo4();
        }
        // ad item content
        JSONObject json4Content = json4Data.optJSONObject("content");
        if (json4Content != null) {
            item.content = new AdContent();
            // optString turns a missing key into an empty string, so these fields are non-null
            // whenever content exists.
            item.content.title = json4Content.optString("title");
            item.content.desc = json4Content.optString("desc");
            item.content.type = json4Content.optString("type");
            item.content.cta = json4Content.optString("cta");
            item.content.appMd5 = json4Content.optString("app_md5");
            item.content.appName = json4Content.optString("app_name");
            item.content.appPkg = json4Content.optString("app_pkg");
            item.content.appSize = json4Content.optString("app_size");
            item.content.appVersionCode = json4Content.optString("app_vc");

            // multiple images
            JSONArray multiImgs = json4Content.optJSONArray("multi_imgs");
            // The array is sized first. If getString throws part way, filling stops there and the
            // later slots stay null; for example, a failure at index 1 of 3 leaves two nulls.
            if (multiImgs != null) {
                try {
                    int N = multiImgs.length();
                    item.content.multiImgs = new String[N];
                    for (int i = 0; i < N; ++i) {
                        item.content.multiImgs[i] = multiImgs.getString(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // icon image
            JSONObject iconJson = json4Content.optJSONObject("icon");
            if (iconJson != null) {
                // Width and height default to 0 when they are missing.
                item.content.icon = new AdIcon();
                item.content.icon.width = iconJson.optInt("width");
                item.content.icon.height = iconJson.optInt("height");
                item.content.icon.url = iconJson.optString("url");
                // optDouble yields NaN when aspectRatio is missing, and the cast keeps it as a
                // float NaN.
                item.content.icon.aspectRatio = (float) iconJson.optDouble("aspectRatio");
            }
            JSONObject screenJson = json4Content.optJSONObject("screen");
            if (screenJson != null) {
                item.content.screen = new AdScreenImage();
                item.content.screen.width = screenJson.optInt("width");
                item.content.screen.height = screenJson.optInt("height");
                item.content.screen.url = screenJson.optString("url");
                item.content.screen.aspectRatio = (float) screenJson.optDouble("aspectRatio");
            }
            JSONObject mediaJson = json4Content.optJSONObject("media");
            if (mediaJson != null) {
                item.content.media = new AdMedia();
                // Only the image URL of media is read.
                item.content.media.imageUrl = mediaJson.optString("image_url");
            }
        }

        item.landingPage = json4Data.optString("landingPage");
        item.advId = json4Data.optString("adv_id");
        item.clickId = json4Data.optString("clickid");
        item.duration = json4Data.optInt("duration");
        // adspace_type feeds isAdspaceAllowed.
        item.adspaceType = json4Data.optString("adspace_type");


        // events
        JSONObject eventJson = json4Data.optJSONObject("event");
        // Each event key gets an array only when its JSON array is non-empty. An empty list in the
        // response therefore leaves the field null, the same as a missing key.
        if (eventJson != null) {
            item.events = new AdEventTrackers();
            JSONArray trackerJsonArray = eventJson.optJSONArray("pv");// impression
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                // Allocated to the JSON length before parseTrackers fills it by index.
                item.events.pvTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.pvTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("click");// click
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.clickTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.clickTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("download");
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.downloadTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.downloadTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("install");
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.installTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.installTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("error");// error
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.errorTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.errorTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("close");// close
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.closeTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.closeTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("open");// open
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.openTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.openTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("begin_download");
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.beginDownloadTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.beginDownloadTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("active");// active
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.activeTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.activeTrackers, trackerJsonArray);
            }

            trackerJsonArray = eventJson.optJSONArray("pause");// pause
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.pauseTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.pauseTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("cancel");// cancel
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.cancelTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.cancelTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("download_failed");// download failed
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.downloadFailedTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.downloadFailedTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("continue");// continue
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.continueTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.continueTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("install_complete");// install complete
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.installCompleteTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.installCompleteTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("downloading");// downloading
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.downloadingTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.downloadingTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("install_ing");// installing
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.installIngTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.installIngTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("install_failed");// install failed
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.installFailedTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.installFailedTrackers, trackerJsonArray);
            }

            // video
            trackerJsonArray = eventJson.optJSONArray("video_start");// video_start
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.videoStartTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.videoStartTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("video_pause");// video_pause
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.videoPauseTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.videoPauseTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("video_continue");// video_continue
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.videoContinueTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.videoContinueTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("video_exit");// video_exit
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.videoExitTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.videoExitTrackers, trackerJsonArray);
            }
            trackerJsonArray = eventJson.optJSONArray("video_complete");// video_complete
            if (trackerJsonArray != null && trackerJsonArray.length() > 0) {
                item.events.videoCompleteTrackers = new TrackerRequest[trackerJsonArray.length()];
                parseTrackers(item.events.videoCompleteTrackers, trackerJsonArray);
            }
        }

        // timeout
        item.timeout = json4Data.optLong("timeout");

        // return
        return item;
    }

    /**
     * Fills trackers index by index, so trackers must be at least as long as the JSON array. An
     * element that is not a JSON object is logged and its slot stays null; for example, [obj, "x",
     * obj] fills only slots 0 and 2. optString gives empty strings for a missing url, method or c,
     * and optJSONObject gives a null body.
     */
    private static void parseTrackers(TrackerRequest[] trackers, JSONArray trackerJsonArray) {
        for (int i = 0; i < trackerJsonArray.length(); ++i) {
            JSONObject json = null;
            try {
                // The cast throws ClassCastException for non-object elements. Both that and
                // JSONException are caught here.
                json = (JSONObject) trackerJsonArray.get(i);
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
            if (json != null) {
                trackers[i] = new TrackerRequest();
                trackers[i].url = json.optString("url");
                trackers[i].method = json.optString("method");
                trackers[i].body = json.optJSONObject("body");
                // The c key holds the channel that isGdtSource checks.
                trackers[i].channel = json.optString("c");
            }
        }
    }

}
