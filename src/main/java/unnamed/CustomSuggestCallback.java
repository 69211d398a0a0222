/*
 * Pass-through handler: a received list of custom suggestions and any failure, with its tag and
 * error text, are forwarded unchanged to the delegate.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CustomSuggestModel;

import java.util.List;

public final class CustomSuggestCallback extends JsonResponseHandler<List<CustomSuggestModel>> {
    final JsonResponseHandler delegate;

    public CustomSuggestCallback(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, List<CustomSuggestModel> model) {
        delegate.notifySuccess(tag, model);
    }

    @Override
    public void onFailure(String tag, String error) {
        delegate.notifyFailure(tag, error);
    }
}
