package unnamed;

import java.util.HashMap;

/**
 * Statistics of the charging protection screen, its guide and its settings.
 */
public class ChargeStats {

    private static void track(String eventId, HashMap<String, String> attributes) {
        StatisticsUtil.trackEvent(AppContext.context, eventId, attributes);
    }

    private static void track(String eventId) {
        StatisticsUtil.trackEvent(AppContext.context, eventId);
    }

    /** adType 0: news and ads, 1: ads, 2: news. */
    private static String showType(int adType, boolean bigAd) {
        String type = adType == 0 ? "news_ads" : adType == 2 ? "news" : "ads";
        return adType == 2 ? type : type + (bigAd ? "_big" : "_small");
    }

    public static void trackScreenPopup(PowerEventType source, int adType, boolean bigAd) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source", source.toString());
        map.put("showtype", showType(adType, bigAd));
        track("charge_screen_popup", map);
    }

    /** news: a news item was opened; otherwise the ad. */
    public static void trackScreenAction(PowerEventType source, int adType, boolean bigAd, boolean news) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source", source.toString());
        map.put("action", news ? "news" : "ad");
        map.put("showtype", showType(adType, bigAd));
        track("charge_screen_action", map);
    }

    private static void trackGuide(String action, ChargeNoticeType type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type.toString());
        map.put("action", action);
        track("charge_guide", map);
    }

    public static void trackGuidePopup(ChargeNoticeType type) {
        trackGuide("popup", type);
    }

    public static void trackGuideOk(ChargeNoticeType type) {
        trackGuide("ok", type);
    }

    public static void trackGuideCancel(ChargeNoticeType type) {
        trackGuide("cancel", type);
    }

    public static void trackRemindOverheat() {
        track("charge_remind_overheat");
    }

    public static void trackRemindFullcharge() {
        track("charge_remind_fullcharge");
    }

    public static void trackSettingsClose() {
        track("charge_settings_close");
    }

    public static void trackSettingsFullchargeClose() {
        track("charge_settings_fullcharge_close");
    }

    public static void trackSettingsOverheatClose() {
        track("charge_settings_overheat_close");
    }

    /** Once a day while charging protection is on. */
    public static void trackOpenStatisticsDaily() {
        track("charge_open_daily");
    }

    public static void trackGetNewsFailure() {
        track("get_news_failure");
    }
}
