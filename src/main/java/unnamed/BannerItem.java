/*
 * One banner entry with its schedule, limits, image, link and id, read from and written to JSON.
 * isActive checks the enabled flag and the time window, and isActiveSoon widens the start by
 * fourteen days for preloading. canShow adds the interval, the daily and total limits, and the
 * link flag.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class BannerItem {

    /**
     * Shared by isActive and isActiveSoon; times are read in the device's default time zone.
     */
    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public boolean enabled = false;
    public String startTime;
    public String endTime;
    public long intervalMinutes;
    public long dailyLimit;
    public long totalLimit;
    public String imageUrl;
    public String title;
    public boolean isAppAd;
    public boolean hasLink;
    public long priority;
    public String linkUrl;
    public String sourceName;
    public String id;

    /**
     * A missing or unparseable time makes the item inactive; the window includes startTime and
     * excludes endTime.
     */
    public boolean isActive() {
        final long startL;
        final long endL;
        final long nowL;
        try {
            startL = DATE_TIME_FORMAT.parse(startTime).getTime();
            endL = DATE_TIME_FORMAT.parse(endTime).getTime();
        } catch (Exception e) {
            return false;
        }
        nowL = System.currentTimeMillis();
        return enabled && nowL >= startL && nowL < endL;
    }

    public boolean isActiveFor(boolean flagged) {
        // Flagged items stay active only when they are app ads; unflagged items need only
        // isActive.
        return isActive()
                && ((flagged && isAppAd) || !flagged);
    }

    public boolean isActiveSoon() {
        final long startL;
        final long endL;
        final long nowL;
        try {
            startL = DATE_TIME_FORMAT.parse(startTime).getTime();
            endL = DATE_TIME_FORMAT.parse(endTime).getTime();
        } catch (Exception e) {
            return false;
        }
        nowL = System.currentTimeMillis();
        // 14 days is 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms, so preloading starts two weeks
        // before startTime and ends at endTime, as isActive does.
        return enabled && nowL >= startL - 14L * 24L * 60L * 60L * 1000L && nowL < endL;
    }

    /**
     * All four checks must pass; hasLink false blocks the item even inside its window.
     */
    final boolean canShow(long totalShowCount, HashMap<String, Long> dailyShowCounts) {
        return isActive()
                && intervalPassed(totalShowCount)
                && withinLimits(dailyShowCounts)
                && hasLink;
    }

    private boolean withinLimits(HashMap<String, Long> dailyShowCounts) {
        // A zero total or daily limit blocks the item; zero is also what a missing key parses to.
        if (totalLimit == 0L || dailyLimit == 0L) {
            return false;
        }

        // With no stats map the limits are not checked. Example: counts of 3 on an earlier day and
        // 2 today, with totalLimit 10 and dailyLimit 2, give a total of 5, which is under 10, but
        // today's 2 is not below 2, so the result is false.
        if (dailyShowCounts != null) {
            long totalCount = 0L;
            for (Long itemCount : dailyShowCounts.values()) {
                totalCount = itemCount != null ? totalCount + itemCount : totalCount;
            }
            long todayCount = 0L;
            long now = System.currentTimeMillis();
            // Today's key uses BannerStats.DAY_FORMAT so it matches the keys stored there.
            String today = BannerStats.DAY_FORMAT.format(new Date(now));
            Long dayCountObj = dailyShowCounts.get(today);
            todayCount = dayCountObj != null ? dayCountObj : 0L;
            return totalCount < totalLimit && todayCount < dailyLimit;
        }
        return true;
    }

    private boolean intervalPassed(long lastShowTime) {
        long now = System.currentTimeMillis();
        // Passes when now minus the given value exceeds intervalMinutes in milliseconds; 30
        // minutes is 1,800,000 ms.
        return now - lastShowTime > intervalMinutes * 60L * 1000L;
    }

    public JSONObject toJson(boolean forClient) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(BannerConfigKeys.KEY_ENABLED, enabled ? 1 : 0);
            jobj.put(BannerConfigKeys.KEY_START_TIME, startTime);
            jobj.put(BannerConfigKeys.KEY_END_TIME, endTime);
            jobj.put(BannerConfigKeys.KEY_INTERVAL, intervalMinutes);
            jobj.put(BannerConfigKeys.KEY_DAILY_LIMIT, dailyLimit);
            jobj.put(BannerConfigKeys.KEY_TOTAL_LIMIT, totalLimit);
            jobj.put(BannerConfigKeys.KEY_IMAGE_URL, imageUrl);
            jobj.put(BannerConfigKeys.KEY_TITLE, title);
            jobj.put(BannerConfigKeys.KEY_APP_AD, isAppAd ? 1 : 0);
            jobj.put(BannerConfigKeys.KEY_HAS_LINK, hasLink ? 1 : 0);
            jobj.put(BannerConfigKeys.KEY_PRIORITY, priority);
            jobj.put(BannerConfigKeys.KEY_LINK_URL, linkUrl);
            jobj.put(BannerConfigKeys.KEY_SOURCE_NAME, sourceName);
            // forClient true leaves out the id; otherwise an empty id is written as a fresh random
            // UUID without storing it on the item.
            if (!forClient) {
                jobj.put(BannerConfigKeys.KEY_ID,
                        TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id);
            }
        } catch (Exception e) {
        }
        return jobj;
    }

    public static BannerItem fromJson(JSONObject jobj) {
        BannerItem item = null;
        if (jobj != null) {
            item = new BannerItem();
            item.enabled = jobj.optInt(BannerConfigKeys.KEY_ENABLED) != 0;
            item.startTime = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_START_TIME);
            item.endTime = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_END_TIME);
            item.intervalMinutes = jobj.optLong(BannerConfigKeys.KEY_INTERVAL);
            item.dailyLimit = jobj.optLong(BannerConfigKeys.KEY_DAILY_LIMIT);
            item.totalLimit = jobj.optLong(BannerConfigKeys.KEY_TOTAL_LIMIT);
            item.imageUrl = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_IMAGE_URL);
            item.title = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_TITLE);
            item.isAppAd = jobj.optInt(BannerConfigKeys.KEY_APP_AD) != 0;
            item.hasLink = jobj.optInt(BannerConfigKeys.KEY_HAS_LINK) != 0;
            item.priority = jobj.optLong(BannerConfigKeys.KEY_PRIORITY);
            item.linkUrl = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_LINK_URL);
            item.sourceName = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_SOURCE_NAME);
            item.id = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_ID);
            // Items without an id get a random one, so the same id-less JSON loaded twice yields
            // different ids and separate stats.
            if (TextUtils.isEmpty(item.id)) {
                item.id = UUID.randomUUID().toString();
            }
        }
        return item;
    }
}
