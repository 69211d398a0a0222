/*
 * Turns the related-news HTTP reply into a list of WebPageBottomNews views for the listener. The
 * body's data array is parsed item by item, and each entry that has an image becomes a view built
 * with the stored context. An empty body, a JSON error or a request failure each report null.
 * Nothing is reported when the listener is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsResponseCallback implements HttpCallback {
    final NewsListCallback listener;
    final Context context;

    NewsResponseCallback(NewsListCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void onSuccess(String content) {
        if (this.listener != null) {
            if (TextUtils.isEmpty(content)) {
                this.listener.onNewsLoaded(null);
                return;
            }
            try {
                // getJSONArray throws when data is missing or is not an array, which lands in the
                // catch and reports null rather than an empty list.
                JSONArray items = new JSONObject(content).getJSONArray("data");
                List<WebPageBottomNews> newsList = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    NewsItem item = new NewsItem(items.getJSONObject(i));
                    // Items without an image are skipped
                    if (!TextUtils.isEmpty(NewsItem.getImg(item))) {
                        WebPageBottomNews news = new WebPageBottomNews(this.context);
                        news.setWebPageBottomNewItem(item);
                        newsList.add(news);
                    }
                }
                // An array whose items all lack images yields an empty list, not null.
                this.listener.onNewsLoaded(newsList);
            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onNewsLoaded(null);
            }
        }
    }

    public void onFailure(Throwable t, int statusCode, String strMsg) {
        AppLogger.error("WebPageBottomNewsItemUtils", "request suggestion apps error, errCode=" + statusCode + ",errMsg=" + strMsg);
        if (this.listener != null) {
            this.listener.onNewsLoaded(null);
        }
    }
}
