/*
 * Builds analytics parameter maps for show and click events on news items and hands them to
 * DottingUtil under fixed event ids. Each method returns at once on a null item, copies the scene,
 * sub-scene and referrer fields as strings, URL-encodes the item's link and adds the network type
 * from NetworkUtil. The click methods also tag the detail page as native or h5. Item data comes
 * either from a list model (NewsItem3, TemplateBase, TemplateNews) or from a WebInfoData, whose
 * sceneInfo supplies the scene fields.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import java.net.URLEncoder;
import java.util.HashMap;

public class NewsEventTracker {

    /**
     * Reports a related-news item shown in a list; position and n come from the caller's arguments
     * rather than the item. Numeric fields are turned into text by concatenation, so a scene of 3
     * is sent as "3".
     */
    public static void reportRelateShow(Context context, NewsItem3 info, int page_rows, int position) {
        if (info == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", info.scene + "");
        params.put("sub_scene", info.subscene + "");
        params.put("where", "list");
        params.put("act", "show");
        params.put("style", info.type + "");
        params.put("stype", info.stype + "");
        params.put("position", "" + position);
        params.put("Fstld", info.fstld + "");
        params.put("n", page_rows + "");
        params.put("channel", info.channel);
        params.put("net", NetworkUtil.getNetType(context));
        params.put("refer_scene", info.referScene + "");
        params.put("refer_subscene", info.referSubscene + "");
        try {
            // If encoding throws, for instance on a null url, the exception is swallowed and the
            // event is sent without a url key.
            params.put("url", URLEncoder.encode(info.url, "utf8"));
        } catch (Exception e) {
        }
        DottingUtil.reportEventWithParams(context, "relate_news_item_show", params);
    }

    /**
     * Click counterpart of reportRelateShow; position is taken from the item itself and n is not
     * sent.
     */
    public static void reportRelateClick(Context context, NewsItem3 info) {
        if (info == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", info.scene + "");
        params.put("sub_scene", info.subscene + "");
        params.put("refer_scene", info.referScene + "");
        params.put("refer_subscene", info.referSubscene + "");
        params.put("where", "list");
        params.put("act", "click");
        params.put("style", info.type + "");
        params.put("stype", info.stype + "");
        params.put("position", info.position + "");
        params.put("Fstld", info.fstld + "");
        try {
            params.put("url", URLEncoder.encode(info.url, "utf8"));
        } catch (Exception e) {
        }
        params.put("channel", info.channel);
        params.put("net", NetworkUtil.getNetType(context));

        // A parseWebViewType result of 1 or 2 records the click as opening a native detail page;
        // any other value, say 0, is recorded as h5.
        int webtype = ActionJumpUtil.parseWebViewType(info.url);
        if (webtype == 1 || webtype == 2) {
            params.put("detail_type", "native");
        } else {
            params.put("detail_type", "h5");
        }
        DottingUtil.reportEventWithParams(context, "relate_news_item_click", params);
    }

    /**
     * Reports a related-item click from a WebInfoData; the scene and stype values come from its
     * sceneInfo, and no style, position, Fstld or channel keys are sent.
     */
    public static void reportRelatedItemClick(Context context, WebInfoData infoData) {
        if (infoData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", infoData.sceneInfo.scene + "");
        params.put("sub_scene", infoData.sceneInfo.subscene + "");
        params.put("refer_scene", infoData.sceneInfo.referScene + "");
        params.put("refer_subscene", infoData.sceneInfo.referSubscene + "");
        params.put("where", "list");
        params.put("act", "click");
        params.put("stype", infoData.sceneInfo.sceneStyle + "");
        try {
            params.put("url", URLEncoder.encode(infoData.url, "utf8"));
        } catch (Exception e) {
        }
        params.put("net", NetworkUtil.getNetType(context));

        int webtype = ActionJumpUtil.parseWebViewType(infoData.url);
        if (webtype == 1 || webtype == 2) {
            params.put("detail_type", "native");
        } else {
            params.put("detail_type", "h5");
        }
        DottingUtil.reportEventWithParams(context, "relate_news_item_click", params);
    }


    /**
     * Same parameters as reportRelatedItemClick, but logged under the zm_news_item_click event id.
     */
    public static void reportZmItemClick(Context context, WebInfoData infoData) {
        if (infoData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", infoData.sceneInfo.scene + "");
        params.put("sub_scene", infoData.sceneInfo.subscene + "");
        params.put("refer_scene", infoData.sceneInfo.referScene + "");
        params.put("refer_subscene", infoData.sceneInfo.referSubscene + "");
        params.put("where", "list");
        params.put("act", "click");
        params.put("stype", infoData.sceneInfo.sceneStyle + "");
        try {
            params.put("url", URLEncoder.encode(infoData.url, "utf8"));
        } catch (Exception e) {
        }
        params.put("net", NetworkUtil.getNetType(context));

        int webtype = ActionJumpUtil.parseWebViewType(infoData.url);
        if (webtype == 1 || webtype == 2) {
            params.put("detail_type", "native");
        } else {
            params.put("detail_type", "h5");
        }
        DottingUtil.reportEventWithParams(context, "zm_news_item_click", params);
    }

    /**
     * Reports a show event for items outside the related list, with where supplied by the caller.
     * The keys url, s, a, c, sid, f and fid are added only when the item is a TemplateNews, so a
     * plain TemplateBase produces an event without a url.
     */
    public static void reportOtherShow(Context context, TemplateBase news, String where, int page_rows) {
        if (news == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", news.scene + "");
        params.put("sub_scene", news.subscene + "");
        params.put("where", where);
        params.put("act", "show");
        params.put("style", news.type + "");
        params.put("stype", news.stype + "");
        // position is read from the item here, unlike reportRelateShow, which takes it as an
        // argument.
        params.put("position", news.position + "");
        params.put("Fstld", news.fstld + "");
        params.put("n", page_rows + "");
        params.put("channel", news.channel);
        params.put("net", NetworkUtil.getNetType(context));
        params.put("refer_scene", news.referScene + "");
        params.put("refer_subscene", news.referSubscene + "");
        if (news instanceof TemplateNews) {
            try {
                params.put("url", URLEncoder.encode(((TemplateNews) news).u, "utf8"));
            } catch (Exception e) {
            }
            // s is turned into text by concatenation, while a, c, sid and f are put as they are,
            // so a null field is stored as a null map value.
            params.put("s", ((TemplateNews) news).s + "");
            params.put("a", ((TemplateNews) news).a);
            params.put("c", ((TemplateNews) news).c);
            params.put("sid", ((TemplateNews) news).sid);
            params.put("f", ((TemplateNews) news).f);
            // The fid key is filled from srcid.
            params.put("fid", ((TemplateNews) news).srcid);
        }
        DottingUtil.reportEventWithParams(context, "other_news_item_show", params);
    }

    /**
     * Click counterpart of reportOtherShow, which needs a TemplateNews; the url key is encoded
     * from u, while detail_type is decided from rawurl.
     */
    public static void reportOtherClick(Context context, TemplateNews news, String where) {
        if (news == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", news.scene + "");
        params.put("sub_scene", news.subscene + "");
        params.put("where", where);
        params.put("s", news.s + "");
        params.put("act", "click");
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
        int webtype = ActionJumpUtil.parseWebViewType(news.rawurl);
        if (webtype == 1 || webtype == 2) {
            params.put("detail_type", "native");
        } else {
            params.put("detail_type", "h5");
        }
        DottingUtil.reportEventWithParams(context, "other_news_item_click", params);
    }

    /**
     * WebInfoData variant of reportOtherClick that shares the other_news_item_click event id, so
     * the two kinds of event differ only in which keys are present.
     */
    public static void reportOtherItemClick(Context context, WebInfoData infoData, String where) {
        if (infoData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene", infoData.sceneInfo.scene + "");
        params.put("sub_scene", infoData.sceneInfo.subscene + "");
        params.put("refer_scene", infoData.sceneInfo.referScene + "");
        params.put("refer_subscene", infoData.sceneInfo.referSubscene + "");
        params.put("where", where);
        params.put("act", "click");
        params.put("stype", infoData.sceneInfo.sceneStyle + "");
        try {
            params.put("url", URLEncoder.encode(infoData.url, "utf8"));
        } catch (Exception e) {
        }
        params.put("net", NetworkUtil.getNetType(context));

        int webtype = ActionJumpUtil.parseWebViewType(infoData.url);
        if (webtype == 1 || webtype == 2) {
            params.put("detail_type", "native");
        } else {
            params.put("detail_type", "h5");
        }
        DottingUtil.reportEventWithParams(context, "other_news_item_click", params);
    }
}
