/*
 * Shows the next entry from the cached hot-word list in the search bar. While the shared index in
 * SearchHotDiscoveryModel points inside the list, it shows that entry (only when there is no ad
 * model) and advances the index. Otherwise, and on error, it resets the index to 0 and fetches the
 * list again; HotDiscoveryRetryCallback then shows the first entry and restarts the rotation.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

import java.util.concurrent.TimeUnit;

class HotDiscoveryCallback extends JsonResponseHandler<SearchHotDiscoveryModel> {
    final UrlBarAdCallback urlBarAdCallback;
    final UrlBarAdConfigModel urlBarAdModel;
    final String searchUrl;

    HotDiscoveryCallback(UrlBarAdCallback urlBarAdCallback, UrlBarAdConfigModel urlBarAdModel, String requestUrl) {
        this.urlBarAdCallback = urlBarAdCallback;
        this.urlBarAdModel = urlBarAdModel;
        searchUrl = requestUrl;
    }

    @Override
    public void onResult(String url, SearchHotDiscoveryModel res) {
        showNextHotWord(res);
    }

    @Override
    public void onError(String url, String err) {
        showNextHotWord((SearchHotDiscoveryModel) null);
    }

    void showNextHotWord(SearchHotDiscoveryModel res) {
        // Example: with 5 queries and index 3, entry 3 is shown and 4 is stored. At index 5 the
        // size check fails, so the refetch runs.
        if (res != null && res.getTopQuerys() != null && res.getTopQuerys().size() != 0 &&
                res.getTopQuerys().size() > SearchHotDiscoveryModel.getHotIndex()) {
            int index = SearchHotDiscoveryModel.getHotIndex();
            if (urlBarAdModel == null) {
                urlBarAdCallback.homePage.setSearchBarText(res.getTopQuerys().get(index).getTitle());
            }
            SearchHotDiscoveryModel.setHotIndex(index + 1);
        } else {
            SearchHotDiscoveryModel.setHotIndex(0);
            CacheRequestHelper.getAsync(new HttpRequestBuilder()
                    .url(searchUrl)
                    .cacheTime(Integer.MAX_VALUE, TimeUnit.SECONDS)
                    .cacheResponse().callback(new HotDiscoveryRetryCallback(this).onMainThread()).build());
        }
    }
}
