/*
 * Receives the bottom bar operation model, stores its tag as cache key and the model as instance
 * in the model's static state, then passes the delegate to dispatch; failures reach the delegate
 * without the error text.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.BottomBarOperationModel;

public final class BottomBarCallback extends JsonResponseHandler<BottomBarOperationModel> {
    final JsonResponseHandler delegate;

    public BottomBarCallback(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, BottomBarOperationModel model) {
        BottomBarOperationModel.setCacheKey(tag);
        BottomBarOperationModel.setInstance(model);
        BottomBarOperationModel.dispatch(this.delegate);
    }

    @Override
    public void onFailure(String tag, String error) {
        delegate.notifyFailure(tag, (String) null);
    }
}
