package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdk.view.action.ActionJump;

import org.json.JSONObject;

/** The links of the top cards of the news feed (sport, icon and button cards). */
public class TopTemplateReporter {

    /** Opens the link's "url" in the news web page. */
    public static void reportTopTemplateAd(Context context, JSONObject link) {
        if (context == null || link == null) {
            return;
        }
        String url = link.optString("url");
        if (!TextUtils.isEmpty(url)) {
            ActionJump.actionJumpUrl(context, url, null);
        }
    }
}
