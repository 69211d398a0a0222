/*
 * Forwards a government model to the delegate only when it has at least one site; otherwise, or on
 * failure, loads an asset JSON file under navigation_config.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.GovernmentModel;

import java.io.File;

public final class GovernmentCallback extends JsonResponseHandler<GovernmentModel> {
    final JsonResponseHandler delegate;

    public GovernmentCallback(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, GovernmentModel model) {
        // A null model, a null site list and an empty one (size 0) all take the fallback path.
        if (model == null || GovernmentModel.getSitesOf(model) == null
                || GovernmentModel.getSitesOf(model).size() <= 0) {
            fallbackToDefaultImage();
        } else {
            delegate.notifySuccess(tag, model);
        }
    }

    @Override
    public void onFailure(String tag, String error) {
        fallbackToDefaultImage();
    }

    void fallbackToDefaultImage() {
        // The delegate is this request's callback, so it receives the asset JSON through its own
        // handler instead of a notify call.
        AsyncRequest request = (new HttpRequestBuilder())
                .setUrl(AssetsHelper.ASSETS.getPath("navigation_config" + File.separator + "mingzhan_noimage.json"))
                .setCallback(delegate).build();
        CacheRequestHelper.getAsync(request);
    }
}
