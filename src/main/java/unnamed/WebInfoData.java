package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

/**
 * What a news detail page knows about the article it shows: its addresses, title, ids, scene and
 * the feed template it came from. Passed between pages as JSON under "key_web_info".
 */
public class WebInfoData {
    public String url;
    public String rawUrl;
    public String title;
    public String uniqueId;
    public String newsKey;
    public String newsId;
    public String commentId;
    public String behaviorKey;
    public String key;
    public String docId;
    public String docTitle;
    public String sourceId;
    public String rptId;
    public String from;
    public String query;
    public String relateParam;
    public String extraData;
    public String extraInfo;
    public String commentExtra;
    public JSONObject zmtInfo;
    // The scene the page runs in; the pages name it differently, all refer to one object.
    public SceneConfig sceneCommData;
    public SceneConfig sceneConfig;
    public SceneConfig sceneInfo;
    public SceneConfig sceneData;
    // The feed template the page was opened from; both names refer to one object.
    public TemplateBase template;
    public TemplateBase newsTemplate;
    // The page's own share info, passed along when an image of the page is shared.
    public ShareInfo shareContent;

    public WebInfoData() {
    }

    public WebInfoData(SceneConfig scene) {
        setScene(scene);
    }

    private void setScene(SceneConfig scene) {
        sceneCommData = scene;
        sceneConfig = scene;
        sceneInfo = scene;
        sceneData = scene;
    }

    /** Takes the template and fills the fields that are still empty from it. */
    public void setTemplate(TemplateBase t) {
        template = t;
        newsTemplate = t;
        if (t == null) {
            return;
        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = t.uniqueid;
        }
        // A feed item or a related item: its address, title and related-news address fill what is still empty.
        String itemUrl;
        String itemRawUrl;
        String itemTitle;
        String itemRelateApi;
        if (t instanceof TemplateNews) {
            TemplateNews news = (TemplateNews) t;
            itemUrl = news.u;
            itemRawUrl = !TextUtils.isEmpty(news.rawurl) ? news.rawurl : news.u;
            itemTitle = news.t;
            itemRelateApi = news.relate_api;
            if (zmtInfo == null) {
                zmtInfo = news.zmt;
            }
        } else if (t instanceof NewsItem3) {
            NewsItem3 item = (NewsItem3) t;
            itemUrl = item.url;
            itemRawUrl = item.url;
            itemTitle = item.title;
            itemRelateApi = item.relate_api;
        } else {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            url = itemUrl;
        }
        if (TextUtils.isEmpty(rawUrl)) {
            rawUrl = itemRawUrl;
        }
        if (TextUtils.isEmpty(title)) {
            title = itemTitle;
        }
        if (TextUtils.isEmpty(newsKey)) {
            newsKey = rawUrl;
        }
        if (TextUtils.isEmpty(relateParam)) {
            relateParam = itemRelateApi;
        }
    }

    public void loadTemplate(TemplateBase t) {
        setTemplate(t);
    }

    public void fillFromTemplate(TemplateBase t) {
        setTemplate(t);
    }

    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        JsonUtils2.putString(jo, "url", url);
        JsonUtils2.putString(jo, "rawUrl", rawUrl);
        JsonUtils2.putString(jo, "title", title);
        JsonUtils2.putString(jo, "uniqueId", uniqueId);
        JsonUtils2.putString(jo, "newsKey", newsKey);
        JsonUtils2.putString(jo, "newsId", newsId);
        JsonUtils2.putString(jo, "commentId", commentId);
        JsonUtils2.putString(jo, "behaviorKey", behaviorKey);
        JsonUtils2.putString(jo, "key", key);
        JsonUtils2.putString(jo, "docId", docId);
        JsonUtils2.putString(jo, "docTitle", docTitle);
        JsonUtils2.putString(jo, "sourceId", sourceId);
        JsonUtils2.putString(jo, "rptId", rptId);
        JsonUtils2.putString(jo, "from", from);
        JsonUtils2.putString(jo, "query", query);
        JsonUtils2.putString(jo, "relateParam", relateParam);
        JsonUtils2.putString(jo, "extraData", extraData);
        JsonUtils2.putString(jo, "extraInfo", extraInfo);
        JsonUtils2.putString(jo, "commentExtra", commentExtra);
        if (zmtInfo != null) {
            JsonUtils2.putString(jo, "zmtInfo", zmtInfo.toString());
        }
        if (sceneCommData != null) {
            JsonUtils2.putString(jo, "scene", sceneCommData.toJsonString());
        }
        if (template != null) {
            JsonUtils2.putString(jo, "template", template.toJsonString());
        }
        return jo;
    }

    public String toJson() {
        return toJsonObject().toString();
    }

    public String toJsonString() {
        return toJson();
    }

    /** Returns null for empty or malformed JSON. */
    public static WebInfoData fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(jsonString);
            WebInfoData data = new WebInfoData();
            data.url = jo.optString("url", null);
            data.rawUrl = jo.optString("rawUrl", null);
            data.title = jo.optString("title", null);
            data.uniqueId = jo.optString("uniqueId", null);
            data.newsKey = jo.optString("newsKey", null);
            data.newsId = jo.optString("newsId", null);
            data.commentId = jo.optString("commentId", null);
            data.behaviorKey = jo.optString("behaviorKey", null);
            data.key = jo.optString("key", null);
            data.docId = jo.optString("docId", null);
            data.docTitle = jo.optString("docTitle", null);
            data.sourceId = jo.optString("sourceId", null);
            data.rptId = jo.optString("rptId", null);
            data.from = jo.optString("from", null);
            data.query = jo.optString("query", null);
            data.relateParam = jo.optString("relateParam", null);
            data.extraData = jo.optString("extraData", null);
            data.extraInfo = jo.optString("extraInfo", null);
            data.commentExtra = jo.optString("commentExtra", null);
            String zmt = jo.optString("zmtInfo", null);
            if (!TextUtils.isEmpty(zmt)) {
                data.zmtInfo = new JSONObject(zmt);
            }
            String scene = jo.optString("scene", null);
            if (!TextUtils.isEmpty(scene)) {
                data.setScene(SceneConfig.fromJsonString(scene));
            }
            String template = jo.optString("template", null);
            if (!TextUtils.isEmpty(template)) {
                data.setTemplate(TemplateBase.createFromJsonString(template));
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static WebInfoData fromJsonString(String jsonString) {
        return fromJson(jsonString);
    }

    public static WebInfoData fromString(String jsonString) {
        return fromJson(jsonString);
    }
}
