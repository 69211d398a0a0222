package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An image gallery of a news detail: its photos, its page and its comment thread. */
public class NewsItemData2 {
    public String title;
    public String url;
    public String pageUrl;
    public String source;
    public String rptid;
    public String commentUrl;
    public String commentKey;
    public int commentCount;
    public String recommendUrl;
    /** Image and text shown together (an H5 gallery). */
    public boolean isH5;
    public int currentIndex;
    /** Number of photos the reply announced. */
    public int count;
    public List<PhotoItem> photoList = new ArrayList<PhotoItem>();

    public static NewsItemData2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            json = data;
        }
        NewsItemData2 item = new NewsItemData2();
        item.title = json.optString("t", json.optString("title"));
        item.url = json.optString("u", json.optString("url"));
        item.pageUrl = json.optString("pageUrl", item.url);
        item.source = json.optString("f", json.optString("source"));
        item.rptid = json.optString("rptid");
        item.commentUrl = json.optString("comment_url", item.url);
        item.commentKey = json.optString("comment_key");
        item.commentCount = json.optInt("cmt_num");
        item.recommendUrl = json.optString("recommend_url");
        item.isH5 = json.optBoolean("isH5");
        item.currentIndex = json.optInt("index");
        JSONArray photos = json.optJSONArray("imgs");
        if (photos != null) {
            for (int i = 0; i < photos.length(); i++) {
                JSONObject p = photos.optJSONObject(i);
                if (p == null) {
                    continue;
                }
                PhotoItem photo = new PhotoItem();
                photo.imageUrl = p.optString("img", p.optString("url"));
                photo.thumbUrl = p.optString("thumb", photo.imageUrl);
                photo.description = p.optString("desc");
                photo.mediaUrl = p.optString("gif");
                photo.postfix = p.optString("postfix");
                item.photoList.add(photo);
            }
        }
        item.count = json.optInt("count", item.photoList.size());
        return item;
    }
}
