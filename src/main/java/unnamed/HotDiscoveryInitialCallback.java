/*
 * Handles the first hot-word fetch. A non-empty list puts its first title in the search bar when
 * no ad model was given, then stores the list, its version and index 1, so the next refresh
 * continues from the second entry. An empty list or an error changes nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

class HotDiscoveryInitialCallback extends JsonResponseHandler<SearchHotDiscoveryModel> {
    final UrlBarAdCallback urlBarAdCallback;
    final UrlBarAdConfigModel urlBarAdModel;

    HotDiscoveryInitialCallback(UrlBarAdCallback urlBarAdCallback, UrlBarAdConfigModel urlBarAdModel) {
        this.urlBarAdCallback = urlBarAdCallback;
        this.urlBarAdModel = urlBarAdModel;
    }

    @Override
    public void onResult(String url, SearchHotDiscoveryModel res) {
        if (res.getTopQuerys() != null && res.getTopQuerys().size() != 0) {
            if (urlBarAdModel == null) {
                urlBarAdCallback.homePage.setSearchBarText(res.getTopQuerys().get(0).getTitle());
            }
            SearchHotDiscoveryModel.setHotIndex(1);
            SearchHotDiscoveryModel.setHotItems(res.getTopQuerys());
            SearchHotDiscoveryModel.setHotSource(res.getVersion());
        }
    }

    @Override
    public void onError(String url, String err) {
    }
}
