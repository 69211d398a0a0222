package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A related news item (tt 11) listed under a news detail page. */
public class NewsItem3 extends TemplateBase {
    public String title;
    public String url;
    public String source;
    /** Image URLs joined with "|"; imageUrl is the first of them. */
    public String imageUrls;
    public String imageUrl;
    public String summary;
    public String description;
    public String text;
    public String docId;
    public String itemId;
    public String templateUrl;
    public long templateVersion;
    /** Where the item's own related news are asked for (its detail page's related rows). */
    public String relate_api;

    /** The items of a related news reply; a null array gives an empty list. */
    public static List<TemplateBase> createList(Context context, long requestTs, long responseTs, DirectUrlRequest request,
            JSONArray array, String templateUrl, long templateVersion) {
        List<TemplateBase> list = new ArrayList<TemplateBase>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            NewsItem3 item = create(i, requestTs, responseTs, request, array.optJSONObject(i));
            if (item != null) {
                item.templateUrl = templateUrl;
                item.templateVersion = templateVersion;
                list.add(item);
            }
        }
        return list;
    }

    static NewsItem3 create(int index, long requestTs, long responseTs, DirectUrlRequest request, JSONObject json) {
        if (json == null) {
            return null;
        }
        NewsItem3 item = new NewsItem3();
        item.tt = 11;
        item.index = index;
        item.requestTs = requestTs;
        item.responseTs = responseTs;
        item.type = json.optInt("type");
        item.title = json.optString("t", json.optString("title"));
        item.url = json.optString("u", json.optString("url"));
        item.source = json.optString("f", json.optString("source"));
        item.imageUrls = json.optString("i", json.optString("img"));
        List<String> images = StringUtil.split(item.imageUrls, "|");
        item.imageUrl = images.isEmpty() ? "" : images.get(0);
        item.summary = json.optString("summary", json.optString("description"));
        item.description = json.optString("description", item.summary);
        item.text = json.optString("text", item.summary);
        item.docId = json.optString("docid", json.optString("id"));
        item.itemId = item.docId;
        JSONObject web = json.optJSONObject("webext");
        item.relate_api = web == null ? "" : web.optString("relate_api");
        if (request != null) {
            item.channel = request.channel;
            if (request.sceneInfo != null) {
                item.scene = request.sceneInfo.scene;
                item.subscene = request.sceneInfo.subscene;
                item.referScene = request.sceneInfo.referScene;
                item.referSubscene = request.sceneInfo.referSubscene;
                item.rootScene = request.sceneInfo.rootScene;
                item.rootSubscene = request.sceneInfo.rootSubscene;
            }
        }
        item.uniqueid = StringUtil.hash(item.url);
        return item;
    }

    public static NewsItem3 fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            NewsItem3 item = new NewsItem3();
            item.superParseJson(json);
            item.title = json.optString("title");
            item.url = json.optString("url");
            item.source = json.optString("source");
            item.imageUrls = json.optString("imageUrls");
            item.imageUrl = json.optString("imageUrl");
            item.summary = json.optString("summary");
            item.description = json.optString("description");
            item.text = json.optString("text");
            item.docId = json.optString("docId");
            item.itemId = json.optString("itemId");
            item.templateUrl = json.optString("templateUrl");
            item.templateVersion = json.optLong("templateVersion", -1);
            item.relate_api = json.optString("relate_api");
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    public static NewsItem3 parseTemplate(String jsonString) {
        return fromJsonString(jsonString);
    }

    public static NewsItem3 parse(String jsonString) {
        return fromJsonString(jsonString);
    }

    public static NewsItem3 fromJson(String jsonString) {
        return fromJsonString(jsonString);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        superToJson(json);
        JsonUtils2.putString(json, "title", title);
        JsonUtils2.putString(json, "url", url);
        JsonUtils2.putString(json, "source", source);
        JsonUtils2.putString(json, "imageUrls", imageUrls);
        JsonUtils2.putString(json, "imageUrl", imageUrl);
        JsonUtils2.putString(json, "summary", summary);
        JsonUtils2.putString(json, "description", description);
        JsonUtils2.putString(json, "text", text);
        JsonUtils2.putString(json, "docId", docId);
        JsonUtils2.putString(json, "itemId", itemId);
        JsonUtils2.putString(json, "templateUrl", templateUrl);
        JsonUtils2.putLong(json, "templateVersion", templateVersion);
        JsonUtils2.putString(json, "relate_api", relate_api);
        return json;
    }

    @Override
    public String toJsonString() {
        return toJson().toString();
    }
}
