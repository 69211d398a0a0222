/*
 * Flattens a news item into a Bundle under fixed string keys. Both overloads fill the same keys,
 * one from TemplateNews and one from LikeData, and a null item yields an empty bundle.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

public class NewsBundleUtils {

    public static Bundle toBundle(TemplateNews newsData) {
        Bundle bundle = new Bundle();
        if (newsData != null) {
            bundle.putString("KEY_TITLE", newsData.t);
            try {
                // A null or malformed extra data string just leaves KEY_EXT_TEXT unset.
                JSONObject jsonObject = new JSONObject(newsData.getExData());
                if (jsonObject != null) {
                    bundle.putString("KEY_EXT_TEXT", jsonObject.optString("text"));
                }
            } catch (Throwable th) {
            }
            bundle.putString("KEY_URL", newsData.u);
            bundle.putString("KEY_SRC", newsData.f);
            // Takes the first entry of the pipe-separated image list, e.g. "a.jpg|b.jpg" gives
            // "a.jpg"; with no list the big image is used.
            bundle.putString("KEY_ICON_URL", newsData.i != null ? newsData.i.split("\\|")[0] : newsData.bimg);
            bundle.putString("KEY_BIG_IMAGE_URL", newsData.bimg);
            bundle.putString("KEY_CHANNEL", newsData.channel);
            bundle.putInt("KEY_TYPE", mapNewsType(newsData.type));
            bundle.putString("KEY_VIDEO_URL", newsData.videoUrl);
            bundle.putString("KEY_TEMPLATE", newsData.toJsonString());
        }
        return bundle;
    }

    public static Bundle toBundle(LikeData news) {
        Bundle bundle = new Bundle();
        if (news != null) {
            bundle.putString("KEY_TITLE", news.title);
            bundle.putString("KEY_EXT_TEXT", news.text);
            bundle.putString("KEY_URL", news.url);
            bundle.putString("KEY_SRC", news.source);
            bundle.putString("KEY_ICON_URL", news.image);
            bundle.putString("KEY_BIG_IMAGE_URL", news.bigImage);
            bundle.putString("KEY_CHANNEL", news.channel);
            // Unlike the template overload, this type is stored unmapped.
            bundle.putInt("KEY_TYPE", news.type);
            bundle.putString("KEY_VIDEO_URL", news.origin);
            // Stores an empty string, not null, when no template is attached.
            bundle.putString("KEY_TEMPLATE", news.news != null ? news.news.toJsonString() : "");
        }
        return bundle;
    }

    /**
     * Groups raw type codes into 1, 2 or 3; any code not listed, e.g. 1200, maps to 0.
     */
    public static int mapNewsType(int type) {
        if (type == 1208 ||
                type == 1209 ||
                type == 1221) {
            return 1;
        } else if (type == 1205 ||
                type == 1206 ||
                type == 1207 ||
                type == 1226) {
            return 3;
        } else if (type == 1215) {
            return 2;
        } else {
            return 0;
        }
    }

}
