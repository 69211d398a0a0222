/*
 * Holds banner items parsed from JSON and picks one of them as the current banner. selectCurrent
 * must run first: it scans the items in list order and keeps the first eligible one, using per-id
 * stats from ImageCacheManager. Every getter then reads that item and returns "" or 0 while none
 * is chosen. Views, clicks and closes are reported with the current id, its JSON and the item
 * count, and serialize writes the whole list back out.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerConfig implements BannerAd2 {
    private static final String TAG = "BannerConfig";
    private boolean enabled = false;
    private BannerItem current;

    private final ArrayList<BannerItem> items = new ArrayList<BannerItem>();

    /**
     * Instances come only from fromJson.
     */
    private BannerConfig() {
    }

    @Override
    public boolean selectCurrent() {
        // Cleared first, so a scan that finds nothing leaves no stale banner.
        current = null;
        for (BannerItem i : items) {
            if (i != null
                    && i.isActive()
                    && current == null) {
                long shownCount = getShownCount(i.id);
                HashMap<String, Long> dailyCounts = getDailyCounts(i.id);
                // An active item that is not flagged, or is flagged and an app ad, is chosen
                // without checking its counts; only otherwise must canShow pass.
                boolean canShow = i.isActiveFor(isFlagged(i.id));
                if (canShow || i.canShow(shownCount, dailyCounts)) {
                    current = i;
                }
            }
        }
        return current != null;
    }

    @Override
    public void preloadImages() {
        AdLogger.print(TAG, "#preLoadImage : ");
        for (BannerItem i : items) {
            if (i != null && i.isActiveSoon()) {
                ImageCacheManager.getInstance().preload(i.imageUrl);
                AdLogger.print(TAG, "#preLoadImage : " + i.imageUrl);
                ImageCacheManager.getInstance().preload(i.linkUrl);
                AdLogger.print(TAG, "#preLoadImage : " + i.linkUrl);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getImageUrl() {
        return current == null ? "" : current.imageUrl;
    }

    @Override
    public String getSubtitle() {
        return current == null ? "" : current.title;
    }

    @Override
    public boolean hasCurrent() {
        // Unlike selectCurrent, this always applies canShow, so an item picked for being unflagged
        // can still give false here once its limits are used up.
        return (current != null
                && current.isActive()
                && current.canShow(
                getShownCount(current.id),
                getDailyCounts(current.id)));
    }

    @Override
    public long getDelay() {
        // The item's priority is returned as the delay.
        return current == null ? 0L : current.priority;
    }

    @Override
    public String getLinkUrl() {
        return current == null ? "" : current.linkUrl;
    }

    @Override
    public String getSourceName() {
        return current == null ? "" : current.sourceName;
    }

    @Override
    public void discardCurrent() {
        // Drops the cached entry for the current id and clears its flag; current itself stays set.
        if (current != null) {
            ImageCacheManager.getInstance().remove(current.id);
            ImageCacheManager.getInstance().setFlagged(current.id, false);
        }
    }

    @Override
    public void setDisplayed(boolean wasFlagged) {
        if (current != null) {
            ImageCacheManager.getInstance().setFlagged(current.id, wasFlagged);
        }
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public void onResume() {
    }

    private long getShownCount(String id) {
        BannerStats bs = ImageCacheManager.getInstance().getStats(id);
        // An id with no stats counts as never shown, with no daily counts and not flagged.
        return bs == null ? 0L : bs.shownCount;
    }

    private HashMap<String, Long> getDailyCounts(String id) {
        BannerStats bs = ImageCacheManager.getInstance().getStats(id);
        return bs == null ? null : bs.dailyCounts;
    }

    private boolean isFlagged(String id) {
        BannerStats bs = ImageCacheManager.getInstance().getStats(id);
        return bs == null ? false : bs.flagged;
    }

    static String optTrimmed(JSONObject json, String key) {
        // A null object gives "", a missing key gives "" from optString, and surrounding
        // whitespace is trimmed.
        return json == null ? "" : json.optString(key).trim();
    }

    @Override
    public String getCurrentJson() {
        // forClient false keeps each item's id in the output.
        return serialize(false);
    }

    public String getCurrentItemJson() {
        if (current != null) {
            // forClient true leaves the id out of this JSON.
            JSONObject jobj = current.toJson(true);
            if (jobj != null) {
                return jobj.toString();
            }
        }
        return "";
    }

    public String getCurrentId() {
        return current != null ? current.id : "";
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void reportView(View view, boolean hasShown) {
        // The action id is chosen by hasShown; the same pair is used in all three report paths.
        String actionId = hasShown ? "c3af" : "d5j7";
        BannerReporter.report(actionId, getCurrentId(), getCurrentItemJson(), getItemCount());
    }

    @Override
    public void handleBannerClick(Context context, boolean hasShown, String url, View view, Point downXY, Point upXY) {
        UrlInterceptor interceptor = AppContext2.getUrlInterceptor();
        // Without an interceptor, neither the click report nor the navigation happens.
        if (interceptor != null) {
            String actionId = hasShown ? "c3af" : "d5j7";
            BannerReporter.reportClick(actionId, getCurrentId(), getCurrentItemJson(), getItemCount());
            // ImageCacheManager gets the link first; only a link it does not handle is opened
            // through the interceptor.
            if (!ImageCacheManager.isLinkHandled(context, url)) {
                String ua = DeviceInfo.getUserAgent();
                interceptor.interceptUrl(context, ua, url, null);
            }
        }
    }

    /**
     * Null items are skipped; if building fails partway, the partial object is still returned.
     */
    private String serialize(boolean forClient) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(BannerConfigKeys.KEY_ENABLED, enabled ? 1 : 0);
            JSONArray ja = new JSONArray();
            for (BannerItem item : items) {
                if (item != null) {
                    ja.put(item.toJson(forClient));
                }
            }
            jobj.put(BannerConfigKeys.KEY_ITEMS, ja);
        } catch (Exception e) {
        }
        return jobj.toString();
    }

    @Override
    public String toJsonString() {
        // Hashes the id-free form, so the result depends only on item content and not on ids
        // assigned at load time.
        return FileHashUtil.hashString(serialize(true));
    }

    /**
     * Returns null for empty or unparseable text; a missing or empty item array gives a config
     * with only the enabled flag and no items.
     */
    public static BannerAd2 fromJson(String json) {
        BannerConfig config = null;
        if (!TextUtils.isEmpty(json)) {
            JSONObject jobj = null;
            try {
                jobj = new JSONObject(json);
            } catch (Exception e) {
            }
            if (jobj != null) {
                config = new BannerConfig();
                config.enabled = jobj.optInt(BannerConfigKeys.KEY_ENABLED) != 0;
                JSONArray ja = jobj.optJSONArray(BannerConfigKeys.KEY_ITEMS);
                if (ja != null && ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jitem = ja.optJSONObject(i);
                        BannerItem item = BannerItem.fromJson(jitem);
                        if (item != null) {
                            config.items.add(item);
                        }
                    }
                }
            }
        }
        return config;
    }

    @Override
    public void reportEvent(boolean hasShown, CloseType close) {
        String actionId = hasShown ? "c3af" : "d5j7";
        // Same report as reportView, plus the close type value.
        BannerReporter.report(actionId, getCurrentId(), getCurrentItemJson(),
                close.getValue(), getItemCount());
    }
}
