/*
 * Classifies a news JSON record into a numeric type code and derives a unique id for it.
 * generateType looks at the source type "s", the layout "style", the image list "i", the "sgif"
 * field and the caller's scene. generateId then takes that type and hashes a field chosen by it
 * with Md5Utils2.md5. Records that match no rule get type -1.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

public class NewsAttrGenerator {

    private static Logger getLogger() {
        return Logger.forTag(ErrorTypes.tag);
    }

    /**
     * Counts "|"-separated image entries: "a|b|c" gives 3 and an empty or null string gives 0;
     * String.split drops trailing empty parts, so "a|b|" gives 2.
     */
    private static int countSegments(String urls) {
        int count = 0;
        if (!TextUtils.isEmpty(urls)) {
            String[] temp = urls.split("\\|");
            if (temp != null) {
                count = temp.length;
            }
        }
        return count;
    }

    public static int generateType(JSONObject jsonObject, String scene) {

        String imgUrls = jsonObject.optString("i");
        String sType = jsonObject.optString("s");
        String style = jsonObject.optString("style");
        String sGif = jsonObject.optString("sgif");
        int type = -1;

        int imgCount = countSegments(imgUrls);

        if (!TextUtils.isEmpty(sType)) {
            if (sType.equals("t")) {
                // The checks in each branch are separate ifs, not else-ifs, so a later match
                // overwrites an earlier one; && binds tighter than ||, so each test reads as
                // "style equals X" or "style is empty and the image count fits". For "t" with an
                // empty style, 0 images gives 1201, 1 or 2 gives 1202 and 3 or more gives 1203; an
                // unlisted style such as "5" leaves -1.
                if (!TextUtils.isEmpty(style) && style.equals("4") || TextUtils.isEmpty(style) && imgCount == 0)
                    type = 1201;
                if (!TextUtils.isEmpty(style) && style.equals("3") || TextUtils.isEmpty(style) && (imgCount > 0 && imgCount < 3))
                    type = 1202;
                if (!TextUtils.isEmpty(style) && style.equals("6") || TextUtils.isEmpty(style) && imgCount >= 3)
                    type = 1203;
                // Style "1" fails every test above, so only this one sets the type for it.
                if (!TextUtils.isEmpty(style) && style.equals("1"))
                    type = 1204;
            } else if (sType.equals("p")) {
                // For "p" there is no zero-image case, so an empty style with no images stays -1.
                if (!TextUtils.isEmpty(style) && style.equals("3") || TextUtils.isEmpty(style) && (imgCount > 0 && imgCount < 3))
                    type = 1205;
                if (!TextUtils.isEmpty(style) && style.equals("6") || TextUtils.isEmpty(style) && imgCount >= 3)
                    type = 1206;
                if (!TextUtils.isEmpty(style) && style.equals("1"))
                    type = 1207;
                if (!TextUtils.isEmpty(style) && style.equals("9"))
                    type = 1226;
            } else if (sType.equals("y")) {
                if (!TextUtils.isEmpty(style) && style.equals("3") || TextUtils.isEmpty(style) && imgCount > 0)
                    type = 1208;
                if (!TextUtils.isEmpty(style) && style.equals("1"))
                    type = 1209;
                // A video scene, "video" or any "video_" prefix, overrides the style result, so
                // "y" in scene "video_hot" always gives 1221.
                if (!TextUtils.isEmpty(scene) && (scene.equals("video") || scene.startsWith("video_")))
                    type = 1221;
            } else if (sType.equals("zhuanti")) {
                type = 1210;
            } else if (sType.equals("y_zhuanti")) {
                type = 1229;
            } else if (sType.equals("nzt")) {
                type = 1235;
            } else if (sType.equals("guess_interest")) {
                type = 1236;
            } else if (sType.equals("attention")) {
                type = 1237;
            } else if (sType.equals("picbeauty_card")) {
                type = 1238;
            } else if (sType.equals("gallerynews_card")) {
                type = 1239;
            } else if (sType.equals("kuaibao")) {
                type = 1211;
            } else if (sType.equals("intexplore_card")) {
            	type = 1212;
            } else if (sType.equals("intexplore_news")) {
            	type = 1213;
            } else if (sType.equals("v")) {
                if (!TextUtils.isEmpty(style) && style.equals("11")) {
                    type = 1228;
                } else {
                    type = 1217;
                }
            } else if (sType.equals("duanzi")) {
                type = 1214;
            } else if (sType.equals("g")) {
                type = 1215;
            } else if (sType.equals("q")) {
                // Any non-empty "sgif" makes "q" share the type used for "g".
                if (!TextUtils.isEmpty(sGif)) {
                    type = 1215;
                } else {
                    type = 1216;
                }
            } else if (sType.equals("follow_card")) {
                type = 1222;
            } else if (sType.equals("follow_news")) {
                type = 1223;
            } else if (sType.equals("btime_live")) {
                // With style "7" only the second test matches; any other non-empty style leaves
                // -1.
                if (!TextUtils.isEmpty(style) && style.equals("3") || (TextUtils.isEmpty(style) && imgCount > 0))
                    type = 1224;
                if (!TextUtils.isEmpty(style) && style.equals("7"))
                    type = 1225;
            } else if (sType.equals("ask")) {
                if (!TextUtils.isEmpty(style) && style.equals("4") || TextUtils.isEmpty(style) && imgCount == 0)
                    type = 1230;
                if (!TextUtils.isEmpty(style) && style.equals("3") || TextUtils.isEmpty(style) && (imgCount > 0 && imgCount < 3))
                    type = 1231;
                if (!TextUtils.isEmpty(style) && style.equals("6") || TextUtils.isEmpty(style) && imgCount >= 3)
                    type = 1232;
                if (!TextUtils.isEmpty(style) && style.equals("1"))
                    type = 1233;
            } else if (sType.equals("nv")) {
                type = 3001;
            } else if (sType.equals("novel_card")) {
                type = 3002;
            }
        }

        getLogger().log("NewsAttrGenerator", "#typeGenerator : type = " + type);
        return type;
    }

    /**
     * Picks the hash input by type: 1237 hashes a random UUID, so its id differs on every call;
     * 1221 hashes "u"; any other type hashes "r" when non-empty and falls back to "u".
     */
    public static String generateId(JSONObject jsonData, int type) {
        String uniqueid;
        if (type == 1237) {
            uniqueid = Md5Utils2.md5(UUID.randomUUID().toString());
        } else if (type == 1221) {
            uniqueid = Md5Utils2.md5(jsonData.optString("u"));
        } else {
            String nid = jsonData.optString("r");
            if (!TextUtils.isEmpty(nid)) {
                uniqueid = Md5Utils2.md5(nid);
            } else {
                uniqueid = Md5Utils2.md5(jsonData.optString("u"));
            }
        }
        return uniqueid;
    }
}
