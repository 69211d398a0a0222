/*
 * Forwards the download white list model on success, and the tag and error on failure, straight to
 * the delegate with no caching or changes.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.DownloadWhiteListModel;

public final class DownloadWhiteListCallback extends JsonResponseHandler<DownloadWhiteListModel> {
    final JsonResponseHandler delegate;

    public DownloadWhiteListCallback(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, DownloadWhiteListModel model) {
        delegate.notifySuccess(tag, model);
    }

    @Override
    public void onFailure(String tag, String error) {
        delegate.notifyFailure(tag, error);
    }
}
