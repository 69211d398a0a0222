/*
 * Handles a recommendation response that carries at least one item. The response is tagged with
 * the request URL and stored on the current tab under the WebView's current history index, the
 * page flipper is pointed at that index, and a show event is tracked. Failures and empty data are
 * ignored.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;

/**
 * Callback for Guess You Like responses. Stores recommendation data on the current tab
 * and updates the page flipper.
 */
class GuessYouLikeCallback extends JsonResponseHandler<GuessYouLikeModel> {
    final TopBarLayout owner;

    GuessYouLikeCallback(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onFailure(String url, String message) {
    }

    @Override
    public void onSuccess(String url, GuessYouLikeModel response) {
        try {
            if (response.getData() != null && response.getData().size() > 0) {
                response.setTag(url);

                BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
                // A missing or destroyed tab drops the response.
                if (currentTab == null || currentTab.isDestroyed()) {
                    return;
                }

                currentTab.putGuessModel(
                        currentTab.getWebView().getWebViewExtension().getCurrentHistoryItemIndex(),
                        response);

                owner.tabPageFlipper.setHistoryIndex(
                        currentTab.getWebView().getWebViewExtension().getCurrentHistoryItemIndex());

                StatisticsUtil.trackEvent(AppContext.context, "guess_like_onshow");
            }
        } catch (Throwable e) {
            // Any Throwable, including one from a null response, is caught and printed here, so
            // none leaves this callback.
            e.printStackTrace();
        }
    }
}
