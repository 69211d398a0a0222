package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import org.json.JSONException;
import org.json.JSONObject;

/** A related image set shown under an image page: its title, cover, and where its details load from. */
public class TemplateItem extends TemplateBase {
    public String title;
    public String imageUrl;
    public String rawurl;
    public String detailApi;
    public String mediaInfo;

    /** One item of a related images reply; null for a missing entry. */
    public static TemplateItem create(Context context, int index, long requestTs, long responseTs,
            RawUrlRequest request, JSONObject json) {
        if (json == null) {
            return null;
        }
        TemplateItem item = new TemplateItem();
        item.index = index;
        item.requestTs = requestTs;
        item.responseTs = responseTs;
        item.title = json.optString("t", json.optString("title"));
        item.imageUrl = json.optString("i", json.optString("img"));
        item.rawurl = json.optString("rawurl");
        item.detailApi = json.optString("detail_api");
        item.mediaInfo = json.optString("m");
        item.uniqueid = StringUtil.hash(item.rawurl);
        return item;
    }

    public static TemplateItem fromJsonString(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            TemplateItem item = new TemplateItem();
            item.superParseJson(json);
            item.title = json.optString("title");
            item.imageUrl = json.optString("imageUrl");
            item.rawurl = json.optString("rawurl");
            item.detailApi = json.optString("detailApi");
            item.mediaInfo = json.optString("mediaInfo");
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        superToJson(json);
        JsonUtils2.putString(json, "title", title);
        JsonUtils2.putString(json, "imageUrl", imageUrl);
        JsonUtils2.putString(json, "rawurl", rawurl);
        JsonUtils2.putString(json, "detailApi", detailApi);
        JsonUtils2.putString(json, "mediaInfo", mediaInfo);
        return json;
    }

    @Override
    public String toJsonString() {
        return toJson().toString();
    }
}
