package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

import java.util.concurrent.TimeUnit;

/**
 * A success or an error on the ad config both lead to the hot-word request. A null model, from an
 * error, lets hot words fill the search bar; the hot-word callbacks write the search bar's text, so
 * they run on the main thread.
 */
class UrlBarAdCallback extends JsonResponseHandler<UrlBarAdConfigModel> {
    final HomePageView homePage;

    UrlBarAdCallback(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void onResult(String url, UrlBarAdConfigModel res) {
        requestHotWords(res);
    }

    @Override
    public void onError(String url, String err) {
        requestHotWords((UrlBarAdConfigModel) null);
    }

    void requestHotWords(UrlBarAdConfigModel urlBarAdModel) {
        String screenSize = ScreenUtils.getScreenSize();
        String requestType = "search_guide_initial_hot_word";
        int limit = 5;
        String src = "browser_lite_top";
        String requestUrl =
                String.format(
                        "https://hotwords.example/lite-browser-search-sug/?request_type=%s&wid=%s&new_ver=1&limit=%s&src=%s",
                        requestType, screenSize,
                        limit, src);

        // A hot index of 1 to 4 means the cached list of five still has unshown words, so only the
        // cached response is read and the network is skipped. An index of 0, or 5 and above,
        // fetches again and caches the response with no practical expiry.
        boolean usePreviousHotWords = SearchHotDiscoveryModel.getHotIndex() < 5 && SearchHotDiscoveryModel.getHotIndex() > 0;
        if (usePreviousHotWords) {
            CacheRequestHelper.getAsync(
                    new HttpRequestBuilder().url(requestUrl).useCachedResponse().skipNetwork().callback(new HotDiscoveryCallback(this, urlBarAdModel, requestUrl).onMainThread()).build());
        } else {
            CacheRequestHelper.getAsync(new HttpRequestBuilder()
                    .url(requestUrl).cacheTime(Integer.MAX_VALUE, TimeUnit.SECONDS).cacheResponse().callback(new HotDiscoveryInitialCallback(this, urlBarAdModel).onMainThread()).build());
        }
    }
}
