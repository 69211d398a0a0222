/*
 * Adapts the recommendation response to the caller's handler stored in TitleRecRequest, keyed by
 * the page URL. A decoded model goes to onSuccess, and any error is replaced with one fixed
 * failure message.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;

class TitleRecCallback extends JsonResponseHandler<GuessYouLikeModel>{
    final TitleRecRequest owner;

    TitleRecCallback(TitleRecRequest owner) {
        this.owner = owner;
    }

    @Override
    protected void onDecoded(String key, GuessYouLikeModel value) {
        owner.callback.onSuccess(owner.url, value);
    }

    @Override
    protected void onError(String key, String error) {
        owner.callback.onFailure(owner.url, "load data model failed!");
    }
}
