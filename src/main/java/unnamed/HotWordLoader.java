/*
 * Requests the hot-word list for the current hot-discovery item and routes the reply to a Handler
 * through HotWordCallback. At most one request is tracked at a time: the stored id of the previous
 * request is cancelled before the new one is posted.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryItemModel;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

public class HotWordLoader {
    private static int requestId = 0;

    public static void loadHotWords(final Context context, final Handler handler, final boolean isDefault) {
        // Stored hot index minus one, clamped at 0: index 3 reads item 2, and index 1 or 0 both
        // read item 0.
        int curPos = Math.max(0, SearchHotDiscoveryModel.getHotIndex() - 1);

        // Stays empty when no non-null item exists at that position, so the query then carries an
        // empty keyword.
        String keyword = "";

        if (null != SearchHotDiscoveryModel.getHotItems() && SearchHotDiscoveryModel.getHotItems().size() > curPos
                && null != SearchHotDiscoveryModel.getHotItems().get(curPos)) {
            keyword = SearchHotDiscoveryModel.getHotItems().get(curPos).getTitle();
        }

        // 清除上次的请求
        CacheRequestHelper.cancelById(requestId);

        String url = String.format("https://sug.search.example/lite-browser-search-sug/?request_type=search_guide_initial_hot_word&wid=%s&src=lite&type=ulike&new_ver=1&sq=%s",
                ScreenUtils.getWid(), Uri.encode(keyword));

        // Cached under a fixed key and read from cache first; the returned id replaces the old one
        // so the next call can cancel this request.
        requestId = CacheRequestHelper.postAsync(new HttpRequestBuilder()
                .url(url)
                .enableCache()
                .cacheKey("hotword")
                .readCacheFirst()
                .callback(new HotWordCallback(handler))
                .build());
    }
}
