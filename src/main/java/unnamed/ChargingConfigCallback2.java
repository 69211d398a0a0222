/*
 * Wraps a delegate so it always sees success: a received model is stored as the static instance
 * and forwarded, while a failure stores a new default-constructed model and forwards getDefault
 * instead.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

public final class ChargingConfigCallback2 extends JsonResponseHandler<ChargingConfigModel> {
    final JsonResponseHandler delegate;

    public ChargingConfigCallback2(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, ChargingConfigModel model) {
        ChargingConfigModel.setInstance(model);
        delegate.notifySuccess(tag, model);
    }

    @Override
    public void onFailure(String tag, String error) {
        ChargingConfigModel.setInstance(new ChargingConfigModel());
        delegate.notifySuccess(tag, ChargingConfigModel.getDefault());

    }
}
