/*
 * Finishes an asynchronous top-list refresh: it carries the context, cache key, template list,
 * older cached JSON and listener captured by TopListDataFilter.loadTopList. When the HTTP response
 * arrives it merges either the fresh body or the older cached JSON into the list, replaces macros
 * and hands the list to the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

final class CacheRefreshCallback implements ResponseCallback2 {

    final Context context;
    final String cacheKey;
    final List list;
    final String cachedJson;
    final TopListListener listener;

    CacheRefreshCallback(Context context, String key, List list, String cachedJson, TopListListener l) {
        this.context = context;
        this.cacheKey = key;
        this.list = list;
        this.cachedJson = cachedJson;
        this.listener = l;
    }

    @Override
    public void onResponse(HttpResponse2 resp) {
        if (resp.isSuccess()) {
            String content = resp.getBodyString();
            Logger2.debug("TopListDataFilter", "使用网络数据!content=" + content);

            // reset and update cached data
            PrefsHelper.putLong(context, SdkParams.getNewsSdkVersion() + cacheKey + "_reqts", System.currentTimeMillis(), "top_adspace_info");

            // The request timestamp above is written before the body is parsed, so any successful
            // response restarts the 8-hour freshness window that loadTopList checks.
            try {
                TopListDataFilter.applyCachedData(list, content);
                PrefsHelper.putString(context, SdkParams.getNewsSdkVersion() + cacheKey + "_info", content, "top_adspace_info");
            } catch (Exception e) {
                Logger2.debug("TopListDataFilter", "数据错误!");
                if (!TextUtils.isEmpty(cachedJson)) {
                    TopListDataFilter.applyCachedData(list, cachedJson);
                }
            }
        } else {
            // A failed request falls back to the older cached JSON; with none, the list is passed
            // on unmerged.
            if (!TextUtils.isEmpty(cachedJson)) {
                TopListDataFilter.applyCachedData(list, cachedJson);
            }
        }
        TopListDataFilter.replaceMacrosInList(list);
        listener.onLoaded(list);
    }
}
