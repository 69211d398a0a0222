/*
 * Builds a record describing a liked news item or video from one of four sources: web data with
 * its template, an author item, a card with share data, or video info. Each factory first sets the
 * fields its source has directly. fillFromTemplate and then fillFromShare only fill fields that
 * are still empty, so earlier values always win over later sources. type is 1 for video and 3 for
 * author records. Otherwise it is mapped from the template type, or 0 when there is no template.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

public class LikeData {
    public String title;
    public String text;
    public String url;
    public String source;
    public String image;
    public String bigImage;
    public String channel;
    public String origin;
    public TemplateNews news;
    public int type;

    private LikeData() {
    }

    public static LikeData fromTemplate(WebInfoData wid, TemplateBase m) {
        LikeData data = new LikeData();
        // A template carried by the web data replaces the one passed in. The web data's title and
        // url are set first, so they take precedence over the template's.
        if (wid != null && wid.template != null) {
            m = wid.template;
        }
        if (wid != null) {
            data.title = wid.title;
            data.url = wid.url;
        }
        fillFromTemplate(data, m);
        // type is mapped from whichever template was finally used, or 0 when there is none.
        data.type = m != null ? NewsBundleUtils.mapNewsType(m.type) : 0;
        return data;
    }

    public static LikeData fromAuthor(NewsItemData2 item, TemplateBase base) {
        LikeData data = new LikeData();
        if (item != null) {
            data.title = item.title;
            data.url = item.url;
            // Item fields go in before the template is consulted, so the template only fills what
            // the item left empty.
            data.source = item.source;
        }
        fillFromTemplate(data, base);
        // Author records always get type 3, regardless of the template.
        data.type = 3;
        return data;
    }

    public static LikeData fromCard(WebInfoData wid, ShareData2 sd) {
        LikeData data = new LikeData();
        // Unlike fromTemplate, no template can be passed in here; only the web data's own template
        // is used.
        TemplateBase m = null;
        if (wid != null && wid.template != null) {
            m = wid.template;
        }
        if (wid != null) {
            data.title = wid.title;
            data.url = wid.url;
        }
        fillFromTemplate(data, m);
        // Share data runs after the template, so it only supplies fields that both the web data
        // and the template left empty.
        fillFromShare(data, sd);
        data.type = m != null ? NewsBundleUtils.mapNewsType(m.type) : 0;
        return data;
    }

    public static LikeData fromVideo(VideoInfo videoInfoData, String template, TemplateNews news) {
        LikeData data = new LikeData();
        if (videoInfoData != null) {
            data.title = videoInfoData.title;
            if (videoInfoData.extInfo != null) {
                // With ext info, "&notad=1&favorite=1" is appended to its URL. Otherwise the wap
                // URL is used unchanged.
                data.url = videoInfoData.extInfo.shareUrl + "&notad=1&favorite=1";
            } else {
                data.url = videoInfoData.wapUrl;
            }
            if (SdkParams.isDebug()) {
                SdkLogger.debug("LikeData", "#createFrom : VideoInfoData - favoriteUrl = " + data.url);
            }
            data.source = videoInfoData.source;
            data.image = videoInfoData.imageUrl;
            data.channel = "video";
            data.origin = template;
            data.news = news;
        }
        // Video records get type 1 even when videoInfoData is null, in which case every other
        // field stays null.
        data.type = 1;
        return data;
    }

    private static void fillFromTemplate(LikeData data, TemplateBase m) {
        if (data != null && m != null) {
            // TemplateNews and NewsItem3 both fill title, source and image. Only TemplateNews also
            // sets news, bigImage and text.
            if (m instanceof TemplateNews) {
                TemplateNews news = (TemplateNews) m;
                data.news = news;
                if (TextUtils.isEmpty(data.title)) {
                    data.title = news.t;
                }
                if (TextUtils.isEmpty(data.source)) {
                    data.source = news.f;
                }
                if (TextUtils.isEmpty(data.image)) {
                    // i may list several image URLs separated by "|", and the first is used; for
                    // example, "a.jpg|b.jpg" gives "a.jpg". When i is null, bimg is used instead.
                    data.image = news.i != null ? news.i.split("\\|")[0] : news.bimg;
                }
                if (TextUtils.isEmpty(data.bigImage)) {
                    data.bigImage = news.bimg;
                }
                if (TextUtils.isEmpty(data.text)) {
                    try {
                        // text comes from the "text" key of the template's extra JSON. A missing
                        // or invalid value throws, the Throwable catch ignores it, and text stays
                        // unset.
                        JSONObject object = new JSONObject(news.getExData());
                        if (object != null) {
                            data.text = object.optString("text");
                        }
                    } catch (Throwable t) {
                    }
                }
            } else if (m instanceof NewsItem3) {
                NewsItem3 news3 = (NewsItem3) m;
                if (TextUtils.isEmpty(data.title)) {
                    data.title = news3.title;
                }
                if (TextUtils.isEmpty(data.source)) {
                    data.source = news3.source;
                }
                if (TextUtils.isEmpty(data.image)) {
                    data.image = news3.imageUrl;
                }
            }
            // The channel is copied from any template type and overwrites any value set earlier.
            data.channel = m.channel;
        }
    }

    private static void fillFromShare(LikeData data, ShareData2 sd) {
        if (data != null && sd != null) {
            if (TextUtils.isEmpty(data.title)) {
                data.title = sd.title;
            }
            if (TextUtils.isEmpty(data.source)) {
                data.source = sd.source;
            }
            if (TextUtils.isEmpty(data.image)) {
                data.image = sd.imageUrl;
            }
            if (TextUtils.isEmpty(data.bigImage)) {
                // The one share image fills both the small and the big image when they are empty.
                data.bigImage = sd.imageUrl;
            }
        }
    }
}
