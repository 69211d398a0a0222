/*
 * Builds analytics parameter maps for news items in a list and reports them through DottingUtil.
 * It covers a click, a show that uses a position and row count given by the caller, a realshow
 * that uses the item's own position, and a sport icon display. Every item-based method skips a
 * null item and encodes the item's link u into url.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import java.net.URLEncoder;
import java.util.HashMap;

public class SportNewsTracker {
    /**
     * detail_type is native when parseWebViewType of u returns 1 or 2 and h5 otherwise, so a
     * result of 3 gives h5.
     */
    public static void reportNewsClick(Context context, TemplateNews news) {
        if (news == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", news.scene + "");
        params.put("sub_scene", news.subscene + "");
        params.put("refer_scene", news.referScene + "");
        params.put("refer_subscene", news.referSubscene + "");
        params.put("where", "list");
        // Concatenating with "" turns each value into text, and a null reference becomes the
        // string "null"; a, c, sid and f are put without conversion.
        params.put("s", news.s + "");
        params.put("act", "click");
        params.put("style", news.type + "");
        params.put("stype", news.stype + "");
        params.put("position", news.position + "");
        params.put("Fstld", news.fstld + "");
        // A failing encode, such as on a null u, is swallowed and the url key is left out.
        try {
            params.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        params.put("channel", news.channel);
        params.put("a", news.a);
        params.put("c", news.c);
        params.put("sid", news.sid);

        params.put("net", NetworkUtil.getNetType(context));

        // fid carries srcid.
        params.put("f", news.f);
        params.put("fid", news.srcid);

        int webtype = ActionJumpUtil.parseWebViewType(news.u);
        if (webtype == 1 || webtype == 2) {
            params.put("detail_type", "native");
        } else {
            params.put("detail_type", "h5");
        }
        DottingUtil.reportEventWithParams(context, "news_item_click", params);
    }

    /**
     * position and n come from the arguments rather than the item, so the reported position is
     * whatever the caller passes, even if news.position differs.
     */
    public static void reportNewsShow(Context context, TemplateNews news, int page_rows, int position) {
        if (news == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", news.scene + "");
        params.put("sub_scene", news.subscene + "");

        params.put("where", "list");
        params.put("s", news.s + "");
        params.put("act", "show");
        params.put("style", news.type + "");
        params.put("stype", news.stype + "");
        params.put("position", "" + position);
        params.put("Fstld", news.fstld + "");
        params.put("n", page_rows + "");
        try {
            params.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        params.put("channel", news.channel);
        params.put("a", news.a);
        params.put("c", news.c);
        params.put("sid", news.sid);

        params.put("net", NetworkUtil.getNetType(context));

        params.put("refer_scene", news.referScene + "");
        params.put("refer_subscene", news.referSubscene + "");
        params.put("f", news.f);
        params.put("fid", news.srcid);

        DottingUtil.reportEventWithParams(context, "news_item_show", params);
    }

    /**
     * Skips the event when ext is null or empty; channel is put as given.
     */
    public static void reportSportIconShow(Context context, String channel, String ext) {
        if (TextUtils.isEmpty(ext)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("where", "list");
        params.put("channel", channel);
        params.put("ext", ext);
        DottingUtil.reportEventWithParams(context, "sport_icon_show", params);
    }

    /**
     * Same fields as reportNewsShow with act set to realshow, except that position is read from
     * the item and n is left out.
     */
    public static void reportNewsRealShow(Context context, TemplateNews news) {
        if (news == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", news.scene + "");
        params.put("sub_scene", news.subscene + "");

        params.put("where", "list");
        params.put("s", news.s + "");
        params.put("act", "realshow");
        params.put("style", news.type + "");
        params.put("stype", news.stype + "");
        params.put("position", news.position + "");
        params.put("Fstld", news.fstld + "");

        try {
            params.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        params.put("channel", news.channel);
        params.put("a", news.a);
        params.put("c", news.c);
        params.put("sid", news.sid);

        params.put("net", NetworkUtil.getNetType(context));

        params.put("refer_scene", news.referScene + "");
        params.put("refer_subscene", news.referSubscene + "");
        params.put("f", news.f);
        params.put("fid", news.srcid);

        DottingUtil.reportEventWithParams(context, "news_item_realshow", params);
    }
}
