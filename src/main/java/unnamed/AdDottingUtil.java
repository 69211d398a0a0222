/*
 * Builds analytics event maps for news-list ads and sends them under the tag
 * "ad_analysis_extra_info". Each report method reads the same extras keys from an ad template's
 * parameters or an ad space config. It does nothing unless "news_list_action_dotting" is present.
 * Otherwise the map goes through reportEvent, which logs it in debug mode and passes it to
 * DottingUtilsHelper.onEvent. Only reportListAction keeps state: a per-template counter of "pv"
 * calls.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo.browpf.helpers.DottingUtilsHelper;

import java.util.HashMap;

public class AdDottingUtil {
    /**
     * Any Throwable from the helper, Errors included, is caught here, so a failed report never
     * reaches the ad code that called it; the stack trace is printed only in debug mode.
     */
    public static void reportEvent(Context context, String tag, HashMap<String, String> params) {
        if (AppContextHolder.debug) {
            AdLog.printError("AdDottingUtil", "" + tag + " " + formatMap(params));
        }
        try {
            DottingUtilsHelper.onEvent(tag, params);
        } catch (Throwable e) {
            if (AppContextHolder.debug) {
                e.printStackTrace();
                Log.e("AdDottingUtil", e.toString());
            }
        }
    }

    /**
     * Writes each entry as "key:value " plus a newline, e.g. {type=pv} becomes "type:pv \n"; a
     * null map gives an empty string. Entry order is the HashMap's, not insertion order.
     */
    private static String formatMap(HashMap params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                sb.append(key).append(":").append(params.get(key)).append(" ");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Turns missing extras into "" instead of "null", so absent keys still appear in the event
     * with empty values.
     */
    public static String toText(Object object) {
        return object != null ? object.toString() : "";
    }

    /**
     * Once the template and its adParam pass the null check, extras, adSourceInfo and type must
     * also be non-null, since each is dereferenced without a guard.
     */
    public static void reportListAction(Context context, String type, String adCreatorType, AdTemplateBase adTemplate) {
        if (adTemplate != null && adTemplate.adParam != null) {
            HashMap<String, Object> extras = adTemplate.adParam.extras;
            if (extras.containsKey("news_list_action_dotting")) {
                HashMap map = new HashMap();
                map.put("type", type);
                map.put("sign", toText(extras.get("news_list_sign_dotting")));
                map.put("list_position", toText(extras.get("news_list_position_dotting")));
                map.put("news_channel", toText(extras.get("news_list_channel_dotting")));
                map.put("news_action", toText(extras.get("news_list_action_dotting")));
                map.put("refresh_count", toText(extras.get("news_list_refresh_count_dotting")));
                map.put("pull_times", "1");
                map.put("container_type", "" + adTemplate.adSourceInfo.getCode());
                map.put("ad_source", toText(adCreatorType));
                // The counter is raised before pv_times is written, so a template's first "pv"
                // report sends "1"; a "click" call after it also sends "1", as only "pv" counts.
                if (type.equals("pv")) {
                    adTemplate.clickCount = (adTemplate.clickCount + 1);
                }

                if (AppContextHolder.debug) {
                    // Debug-only: the two values are joined with no separator.
                    map.put("title", "" + adTemplate.isValid() + toText(adTemplate.canRegister()));
                }

                map.put("pv_times", String.valueOf(adTemplate.clickCount));

                reportEvent(context, "ad_analysis_extra_info", map);
            }
        }
    }

    public static void reportPullResult(Context context, AdSpaceConfig adSpaceConfig, String adCreatorType, boolean pullStatus, AdTemplateBase adTemplate) {
        if (adSpaceConfig != null) {
            HashMap<String, Object> extras = adSpaceConfig.extras;
            if (extras.containsKey("news_list_action_dotting")) {
                HashMap<String, String> params = new HashMap<>();

                String actionString = toText(extras.get("news_list_action_dotting"));
                String refreshCount = toText(extras.get("news_list_refresh_count_dotting"));

                params.put("type", "pull");
                params.put("sign", toText(extras.get("news_list_sign_dotting")));
                params.put("list_position", toText(extras.get("news_list_position_dotting")));
                params.put("news_channel", toText(extras.get("news_list_channel_dotting")));
                params.put("news_action", actionString);
                params.put("refresh_count", refreshCount);
                params.put("pull_times", "1");
                // Unlike reportListAction, adCreatorType goes in unconverted, so a null value
                // stays null in the map.
                params.put("ad_source", adCreatorType);
                // Success is sent as "1" and failure as "-1".
                params.put("pull_status", pullStatus ? "1" : "-1");

                reportEvent(context, "ad_analysis_extra_info", params);
            }
        }
    }

    public static void reportStartPull(Context context, AdSpaceConfig adSpaceConfig, String adCreatorType, String count) {
        if (adSpaceConfig != null) {
            HashMap<String, Object> extras = adSpaceConfig.extras;
            if (extras.containsKey("news_list_action_dotting")) {
                HashMap<String, String> params = new HashMap<>();
                String actionString = toText(extras.get("news_list_action_dotting"));
                String refreshCount = toText(extras.get("news_list_refresh_count_dotting"));
                params.put("type", "start_pull");
                params.put("sign", toText(extras.get("news_list_sign_dotting")));
                params.put("list_position", toText(extras.get("news_list_position_dotting")));
                params.put("news_channel", toText(extras.get("news_list_channel_dotting")));
                params.put("news_action", actionString);
                params.put("refresh_count", refreshCount);
                params.put("pull_times", "1");
                params.put("ad_source", adCreatorType);
                // The pull_status key here carries the caller's count string, not a success flag.
                params.put("pull_status", count);

                reportEvent(context, "ad_analysis_extra_info", params);
            }
        }
    }
}
