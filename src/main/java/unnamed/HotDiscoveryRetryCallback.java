/*
 * Handles the refetch made by HotDiscoveryCallback after its index ran past the list. It restarts
 * the rotation the same way the initial fetch does, using the first callback's ad model and home
 * page. An error leaves the index at 0, so the next refresh takes the initial-fetch path.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

class HotDiscoveryRetryCallback extends JsonResponseHandler<SearchHotDiscoveryModel> {
    final HotDiscoveryCallback initialCallback;

    HotDiscoveryRetryCallback(HotDiscoveryCallback initialCallbackModel) {
        initialCallback = initialCallbackModel;
    }

    @Override
    public void onResult(String url, SearchHotDiscoveryModel res) {
        if (res.getTopQuerys() != null && res.getTopQuerys().size() != 0) {
            if (initialCallback.urlBarAdModel == null) {
                initialCallback.urlBarAdCallback.homePage.setSearchBarText(res.getTopQuerys().get(0).getTitle());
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
