/*
 * Holds one banner ad and decides whether it may be shown. parseConfig fills the display rules
 * from the banner configuration, while setAd and applyPendingAd rotate ads through a current slot
 * and a pending slot. canShowNow and isAvailable combine those rules with show history kept in the
 * "newsad_banner_config" preferences, which recordShow and setManualClosed update. The report
 * methods send show, click and close events for the current ad, and a click is passed to the ad's
 * own handler with a BannerClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerAd implements BannerAd2 {

    /**
     * Only 1 counts as single type in isSingleType; the field starts at 2, and parseConfig sets it
     * to 0 when the key is absent.
     */
    public int bannerType;
    public long intervalMinutes;
    /**
     * Maximum number of shows per day; 0 blocks showing entirely, because isDailyLimitNotReached
     * then returns false.
     */
    public long dailyLimit;
    /**
     * When true (a non-zero config value), isNotManuallyClosed passes even if the user closed the
     * banner.
     */
    public boolean manualClosed;
    public long refreshInterval;
    public boolean enabled;
    /**
     * currentAd backs the getters and the reports; pendingAd waits here until applyPendingAd
     * promotes it.
     */
    private TorchData currentAd;
    private TorchData pendingAd;

    public BannerAd() {
        bannerType = 2;
    }

    /**
     * Fields are assigned only after the nested config object is found, and the opt getters never
     * throw. A payload therefore either updates every field, with missing keys becoming 0 or
     * false, or updates none when it is malformed or lacks that object.
     */
    public void parseConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonconfig = new JSONObject(config);
                JSONObject obj = jsonconfig
                        .getJSONObject(BannerConfigKeys.KEY_CONFIG);
                bannerType = obj.optInt(BannerConfigKeys.KEY_TYPE);
                intervalMinutes = obj.optLong(BannerConfigKeys.KEY_INTERVAL);
                dailyLimit = obj.optLong(BannerConfigKeys.KEY_DAILY_LIMIT);
                manualClosed = obj.optInt(BannerConfigKeys.KEY_MANUAL_CLOSE) != 0;
                enabled = obj.optInt(BannerConfigKeys.KEY_ENABLED) != 0;
                refreshInterval = obj.optLong(BannerConfigKeys.KEY_REFRESH_INTERVAL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first ad fills the current slot; later ones go to the pending slot, each replacing the
     * last pending ad. Null is ignored.
     */
    public void setAd(TorchData tAd) {
        if (tAd != null)
            if (currentAd == null)
                currentAd = tAd;
            else
                pendingAd = tAd;
    }

    @Override
    public boolean isAvailable() {
        // Needs a complete current ad (image, link, bid and ad object), and then either no
        // recorded manual close or permission from canShowNow.
        return currentAd != null && !TextUtils.isEmpty(currentAd.imgUrl) && !TextUtils.isEmpty(currentAd.linkUrl) && !TextUtils.isEmpty(currentAd.bid) && currentAd.splashAd != null && ((isNotManuallyClosed()) || canShowNow());
    }

    private boolean isNotManuallyClosed() {
        // True when the stored manual-close flag is false, or when the config's manualClosed is
        // set.
        return !PrefsUtils.getBoolean(AppContext2.getContext(), "key_is_manual_close", false, "newsad_banner_config") || manualClosed;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isSingleType() {
        return bannerType == 1;
    }

    @Override
    public String getLinkUrl() {
        return currentAd == null ? "" : currentAd.linkUrl;
    }

    @Override
    public String getTargetUrl() {
        return currentAd == null ? "" : currentAd.linkUrl;
    }

    @Override
    public boolean canShowNow() {
        long lastTime = PrefsUtils.getLong(AppContext2.getContext(),
                "key_last_show_time", 0L, "newsad_banner_config");
        String todayShowTimes = PrefsUtils.getString(AppContext2.getContext(), "key_today_show_times", "", "newsad_banner_config");
        // The count is stored as "<day>|<count>". A value without exactly two parts, one from
        // another day, or one with a bad number counts as 0 shows today.
        String[] st = todayShowTimes.split("\\|");
        long todayNum;
        if (st.length != 2) {
            todayNum = 0;
        } else {
            long curr = System.currentTimeMillis();
            String date = BannerStats.DAY_FORMAT.format(new Date(curr));
            if (!date.equalsIgnoreCase(st[0])) {
                todayNum = 0;
            } else {
                try {
                    todayNum = Long.parseLong(st[1]);
                } catch (Exception e) {
                    todayNum = 0;
                }
            }
        }
        // Example: intervalMinutes 30, last show 40 minutes ago, stored "<today>|3", dailyLimit 5
        // and enabled. Since 2,400,000 > 1,800,000 ms and 3 < 5, the result is true.
        return isIntervalPassed(lastTime) && isDailyLimitNotReached(todayNum) && enabled;
    }

    private boolean isIntervalPassed(long lastTime) {
        return System.currentTimeMillis() - lastTime > intervalMinutes * 60L * 1000L;
    }

    private boolean isDailyLimitNotReached(long todayNum) {
        return dailyLimit != 0 && todayNum < dailyLimit;
    }

    @Override
    public long getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    public String getImageUrl() {
        return currentAd == null ? "" : currentAd.imgUrl;
    }

    @Override
    public String getBackupImageUrl() {
        return currentAd == null ? "" : currentAd.imgUrl;
    }

    @Override
    public void recordShow() {
        // Stores now as the last show time, bumps today's count and clears the manual-close flag.
        // Example: "<today>|2" becomes "<today>|3", while a value from another day or a malformed
        // one restarts at "<today>|1".
        long curr = System.currentTimeMillis();
        PrefsUtils.putLong(AppContext2.getContext(), "key_last_show_time", curr, "newsad_banner_config");
        long todayNum = 0;
        String date = BannerStats.DAY_FORMAT.format(new Date(curr));
        String showtimes = PrefsUtils.getString(AppContext2.getContext(), "key_today_show_times", "", "newsad_banner_config");
        String[] st = showtimes.split("\\|");
        if (st.length == 2 && date.equalsIgnoreCase(st[0])) {
            try {
                todayNum = Long.parseLong(st[1]);
            } catch (Exception e) {
                todayNum = 0;
            }
        }

        todayNum++;
        String showTime = date + "|" + todayNum;
        PrefsUtils.putString(AppContext2.getContext(), "key_today_show_times", showTime, "newsad_banner_config");
        PrefsUtils.putBoolean(AppContext2.getContext(), "key_is_manual_close", false, "newsad_banner_config");
    }

    @Override
    public void setManualClosed(boolean isManualClose) {
        PrefsUtils.putBoolean(AppContext2.getContext(), "key_is_manual_close", isManualClose, "newsad_banner_config");
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getAdDesc() {
        return null;
    }

    @Override
    public void applyPendingAd() {
        // Promotes the pending ad if one is waiting; the cache preload runs either way.
        if (pendingAd != null) {
            currentAd = pendingAd;
            pendingAd = null;
        }
        ImageCacheManager.preload(AppContext2.getContext());
    }

    @Override
    public String getBid() {
        return currentAd == null ? "" : currentAd.bid;
    }

    @Override
    public void reportShow(View v, boolean isManual) {
        if (currentAd != null && currentAd.splashAd != null) {
            currentAd.splashAd.onAdShowed(v);
            JSONArray array = new JSONArray();
            JsonUtils.addJsonObject(array, currentAd.splashAd.getContent());
            PvReport report = new PvReport();
            // The position ID for slot 11 uses the token form for manual shows and the code form
            // otherwise; clicks and closes make the same choice.
            report.setProduct("torch")
                    .setBid(currentAd.bid)
                    .setPosId(isManual ? AdSlotRegistry.getSlotToken(11) : AdSlotRegistry
                            .getSlotCode(11))
                    .setAds(array);
            AdEventReporter.report(report);
        }
    }

    @Override
    public void reportClick(Context context, boolean isManual, String url, View v, Point down, Point up) {
        UrlInterceptor sdk = AppContext2.getUrlInterceptor();
        // Nothing is reported or opened without a context, a URL interceptor and a current ad with
        // its ad object.
        if (context != null && sdk != null && currentAd != null && currentAd.splashAd != null) {
            JSONArray array = new JSONArray();
            JsonUtils.addJsonObject(array, currentAd.splashAd.getContent());
            ClickReport p = new ClickReport();
            p.setProduct("torch").setBid(currentAd.bid)
                    .setPosId(isManual ? AdSlotRegistry.getSlotToken(11) : AdSlotRegistry
                            .getSlotCode(11))
                    .setAds(array);
            AdEventReporter.report(p);
            // The click report is sent before the ad's own click handling. That handling receives
            // the Activity found from the context, or null, and a listener that opens the
            // resulting path.
            currentAd.splashAd.onAdClick(findActivity(context), v, 1, new BannerClickListener(this, sdk, context), down, up);
        }
    }

    @Override
    public void reportClose(boolean isManual, CloseType closeType) {
        if (currentAd != null && currentAd.splashAd != null) {
            JSONArray array = new JSONArray();
            JsonUtils.addJsonObject(array, currentAd.splashAd.getContent());
            CloseReport report = new CloseReport();
            report.setProduct("torch")
                    .setBid(currentAd.bid)
                    .setPosId(isManual ? AdSlotRegistry.getSlotToken(11) : AdSlotRegistry
                            .getSlotCode(11))
                    .setCloseType(closeType).setAds(array);
            AdEventReporter.report(report);
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity is found; returns
     * null if the chain ends first, as it does for a non-Activity base context.
     */
    private Activity findActivity(Context context) {
        Activity activity = null;
        for (Context ctx = context; ctx instanceof ContextWrapper; ctx = ((ContextWrapper) ctx).getBaseContext()) {
            if (ctx instanceof Activity) {
                activity = (Activity) ctx;
                break;
            }
        }
        return activity;
    }
}
