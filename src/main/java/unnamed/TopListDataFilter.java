/*
 * Fills ad-space data into top-list templates of types 8001, 8002 and 8003, then replaces $-macros
 * and reports the list to a TopListListener. loadTopList gathers the "adSpaceKey" values from each
 * template's "arr" array and hashes the joined keys into a cache key. It then either merges JSON
 * cached in the "top_adspace_info" preferences or posts a request whose reply CacheRefreshCallback
 * merges and stores. Cached JSON maps each ad-space key to an object whose "info" part supplies
 * replacement data and "pv" and "click" objects.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopListDataFilter {

    public static void loadTopList(final Context context, SceneConfig sc, int ver, String channel, final List<TopIndexTemplate> list, final TopListListener listener) {

        if (list != null) {
            StringBuilder builder = new StringBuilder();
            for (TopIndexTemplate cell : list) {
                // Each cell contributes its keys with a trailing comma, so cells giving "a,b," and
                // "c," join to "a,b,c,", trimmed below to "a,b,c".
                builder.append(collectAdSpaceKeys(cell));
            }
            String adSpaceKeys = builder.toString();
            if (adSpaceKeys.endsWith(",")) {
                adSpaceKeys = adSpaceKeys.substring(0, adSpaceKeys.length() - 1);
            }
            Logger2.debug("TopListDataFilter", adSpaceKeys);
            // With no keys at all, caching and networking are skipped and the templates only get
            // macro replacement.
            if (adSpaceKeys.length() > 0) {
                String[] adSpaceKeysArray = adSpaceKeys.split(",");
                String md5 = Md5Utils2.md5(adSpaceKeys);
                final String cachedInfo = getCachedInfo(context, md5);
                final String key = md5;
                long reqts = PrefsHelper.getLong(context, SdkParams.getNewsSdkVersion() + key + "_reqts", 0, "top_adspace_info");
                // A missing timestamp reads as 0, so a key never requested counts as expired, as
                // does an empty cache; 28800000 ms is 8 hours.
                long interval = System.currentTimeMillis() - reqts;
                // the local cache is valid for 8 hours
                if (interval > 28800000L || TextUtils.isEmpty(cachedInfo)) {

                    BaseRequest3 request = RequestFactory.createMultiRequest(sc, ver, channel, adSpaceKeysArray);
                    // The request's getUrl() string is posted as the body to
                    // UrlConfig.getDefaultUrl(); when it is empty no request is made and any
                    // cached JSON is used instead.
                    String data = request.getUrl();
                    if (TextUtils.isEmpty(data)) {
                        if (!TextUtils.isEmpty(cachedInfo)) {
                            applyCachedData(list, cachedInfo);

                        }
                        replaceMacrosInList(list);
                        listener.onLoaded(list);
                        return;
                    }

                    // On this path the listener is called from CacheRefreshCallback once the
                    // response arrives, not before this method returns.
                    HttpUtil.postJsonAsync(UrlConfig.getDefaultUrl(), data, new CacheRefreshCallback(context, key, list, cachedInfo, listener));
                } else {
                    Logger2.debug("TopListDataFilter", "使用本地数据!");
                    applyCachedData(list, cachedInfo);
                    replaceMacrosInList(list);
                    listener.onLoaded(list);
                }
            } else {
                replaceMacrosInList(list);
                listener.onLoaded(list);
            }
        } else {
            // A null list is reported as null without touching the cache.
            listener.onLoaded(null);
        }
    }

    private static String getCachedInfo(Context context, String key) {
        return PrefsHelper.getString(context, SdkParams.getNewsSdkVersion() + key + "_info", "", "top_adspace_info");
    }

    /**
     * Unparseable JSON is logged and the list is left unmerged.
     */
    static void applyCachedData(List<TopIndexTemplate> list, String cachedInfo) {
        Logger2.debug("TopListDataFilter", cachedInfo);
        try {
            JSONObject adSpaces = new JSONObject(cachedInfo);
            for (TopIndexTemplate cell : list) {
                mergeAdSpaceInfo(cell, adSpaces);
            }
        } catch (JSONException e) {
            Logger2.error(e);
        }
    }

    /**
     * Only types 8001 to 8003 contribute; other types and entries with an empty key add nothing.
     */
    private static String collectAdSpaceKeys(TopIndexTemplate entity) {
        Logger2.debug("TopListDataFilter", entity.type);
        String key = "";
        switch (entity.type) {
            case 8001:
            case 8002:
            case 8003:
                if (entity.data != null) {
                    JSONArray array = entity.data.optJSONArray("arr");
                    if (array != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int k = 0; k < array.length(); k++) {
                            JSONObject object = array.optJSONObject(k);
                            if (object != null) {
                                String mkey = object.optString("adSpaceKey");
                                if (!TextUtils.isEmpty(mkey)) {
                                    builder.append(mkey);
                                    builder.append(",");
                                }
                            }
                        }
                        key = builder.toString();
                    }
                }
                break;
            default:
                break;
        }
        return key;
    }

    private static void mergeAdSpaceInfo(TopIndexTemplate entity, JSONObject adSpaces) throws JSONException {
        switch (entity.type) {
            case 8001:
            case 8002:
            case 8003:
                if (entity.data != null) {
                    // Re-parses the data from its own text so the edits below change a copy and
                    // leave any other holder of the old JSONObject untouched.
                    entity.data = new JSONObject(entity.data.toString());
                    JSONArray array = entity.data.optJSONArray("arr");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj != null) {
                                JSONObject info = adSpaces.optJSONObject(obj.optString("adSpaceKey"));
                                if (info != null) {
                                    JSONObject in = info.optJSONObject("info");
                                    if (in != null) {
                                        // When "info" has "data", that object replaces the array
                                        // entry; "pv" and "click" are then set on whichever object
                                        // ends up in slot i, so {adSpaceKey:k} with info {pv:P}
                                        // becomes {adSpaceKey:k, pv:P}.
                                        if (in.optJSONObject("data") != null) {
                                            obj = in.optJSONObject("data");
                                        }
                                        if (in.optJSONObject("pv") != null) {
                                            obj.put("pv", in.optJSONObject("pv"));
                                        }
                                        if (in.optJSONObject("click") != null) {
                                            obj.put("click", in.optJSONObject("click"));
                                        }
                                        array.put(i, obj);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /* package */
    static void replaceMacrosInList(List<TopIndexTemplate> list) {
        // Runs on each path of loadTopList right before the listener and after any merge, so
        // macros inside merged ad data are replaced too.
        String tmp;
        for (TopIndexTemplate entity : list) {
            entity.dataUrl = replaceMacros(entity.dataUrl);
            if (entity.data != null) {
                // The data is replaced through its string form; if the result no longer parses,
                // the old object is kept.
                tmp = replaceMacros(entity.data.toString());
                try {
                    entity.data = new JSONObject(tmp);
                } catch (JSONException e) {
                    if (SdkParams.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static String replaceMacros(String input) {
        /*
         * get bid md5
         */
        if (input != null) {
            String bid = null;
            // bid is recomputed on each call from the IMSI and the current time, so dataUrl and
            // data of one entity can receive different values.
            bid = Md5Utils2.md5(SdkParams.getDeviceImsi() + System.currentTimeMillis());
            if (bid == null) {
                bid = "";
            }
            // replaceAll takes regex patterns, hence the escaped "$"; $uid and $wid both become
            // the device IMSI and $sign becomes the app key.
            input = input.replaceAll("\\$uid", SdkParams.getDeviceImsi());
            input = input.replaceAll("\\$wid", SdkParams.getDeviceImsi());
            input = input.replaceAll("\\$bid", bid);
            input = input.replaceAll("\\$packageName", SdkParams.getPackageName());
            input = input.replaceAll("\\$version", SdkParams.getNewsSdkVersion());
            input = input.replaceAll("\\$sign", SdkParams.getAppKey());
            input = input.replaceAll("\\$appVersion", SdkParams.getAppVersion());
        }
        return input;
    }
	
}
