package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.FloatOperationModel;

public final class FloatOperationCallback extends JsonResponseHandler<FloatOperationModel> {
    final JsonResponseHandler delegate;

    public FloatOperationCallback(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, FloatOperationModel model) {
        FloatOperationModel.setInstance(model);
        FloatOperationModel.dispatchItems(
                FloatOperationModel.getList(model), delegate);
    }

    @Override
    public void onFailure(String tag, String error) {
        delegate.notifyFailure(null, null);
    }

}
