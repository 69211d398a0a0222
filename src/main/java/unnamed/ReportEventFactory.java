package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

/**
 * Builds the news click reports of ReportManager2. Clicks go to the click log
 * (UrlConfig.getClickGifUrl); each report carries the network type, the action and the fields
 * the caller names. Returns null when there is nothing to report.
 */
public class ReportEventFactory {

    /** A click that is not tied to one news item (a scene, a tab, a share). */
    public static ReportEvent create(NetworkInfoType net, int scene, int subscene, int referScene, int referSubscene,
                                     String style, String act, String source, String to, String nexturl,
                                     String querypos, String next) {
        return new ReportEvent(UrlConfig.getClickGifUrl())
                .put("net", net)
                .put("scene", scene)
                .put("sub_scene", subscene)
                .put("refer_scene", referScene)
                .put("refer_subscene", referSubscene)
                .put("stype", style)
                .put("act", act)
                .put("source", source)
                .put("to", to)
                .put("nexturl", nexturl)
                .put("querypos", querypos)
                .append(next);
    }

    /** refer is a caller-built "&key=value" tail (may be null). */
    public static ReportEvent create(NetworkInfoType net, TemplateNews news, String act, String refer) {
        if (news == null) {
            return null;
        }
        return newsEvent(net, news, act).append(refer);
    }

    public static ReportEvent create(NetworkInfoType net, TemplateNews news, String act, String key, String to) {
        if (news == null) {
            return null;
        }
        return newsEvent(net, news, act).put("key", key).put("to", to);
    }

    public static ReportEvent create(NetworkInfoType net, TemplateNews news, String act, String key, String source,
                                     String to) {
        if (news == null) {
            return null;
        }
        return newsEvent(net, news, act).put("key", key).put("source", source).put("to", to);
    }

    public static ReportEvent create(NetworkInfoType net, TemplateNews news, String act, String key, String to,
                                     String nexturl, String querypos) {
        if (news == null) {
            return null;
        }
        return newsEvent(net, news, act).put("key", key).put("to", to).put("nexturl", nexturl)
                .put("querypos", querypos);
    }

    /** tags: the reasons the user picked (e.g. for a dislike), already joined. */
    public static ReportEvent create(NetworkInfoType net, String tagId, TemplateNews news, String act, String tags) {
        if (news == null) {
            return null;
        }
        return newsEvent(net, news, act).put("key", tagId).put("tags", tags);
    }

    public static ReportEvent createItem(NetworkInfoType net, TemplateNews news, String act, String key, String next,
                                         String to, String querypos) {
        if (news == null) {
            return null;
        }
        return newsEvent(net, news, act).put("key", key).put("to", to).put("querypos", querypos).append(next);
    }

    /** The item's own click-tracking URL, requested as it is. */
    public static ReportEvent createExtClick(String url, TemplateBase base) {
        return TextUtils.isEmpty(url) ? null : new ReportEvent(url);
    }

    /** The item's own show-tracking URL, requested as it is. */
    public static ReportEvent createExtShow(String url, TemplateBase base) {
        return TextUtils.isEmpty(url) ? null : new ReportEvent(url);
    }

    private static ReportEvent newsEvent(NetworkInfoType net, TemplateNews news, String act) {
        return new ReportEvent(UrlConfig.getClickGifUrl())
                .put("net", net)
                .put("scene", news.scene)
                .put("sub_scene", news.subscene)
                .put("refer_scene", news.referScene)
                .put("refer_subscene", news.referSubscene)
                .put("stype", news.stype)
                .put("channel", news.channel)
                .put("sid", news.sid)
                .put("s", news.s)
                .put("url", news.u)
                .put("act", act);
    }
}
