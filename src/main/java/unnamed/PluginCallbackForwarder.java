/*
 * Forwards ad open, click and close events to SdkParams.callback as startDownload, pauseDownload
 * and cancelDownload with unchanged arguments, reading the static handler anew on each event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

final class PluginCallbackForwarder implements AdActionListener {
    @Override
    public void onOpen(Context context, String url, Bundle bundle) {
        SdkParams.callback.startDownload(context, url, bundle);
    }

    @Override
    public void onClick(Context context, String downloadUrl, Bundle params) {
        SdkParams.callback.pauseDownload(context, downloadUrl, params);
    }

    @Override
    public void onClose(Context context, String downloadUrl, Bundle params) {
        SdkParams.callback.cancelDownload(context, downloadUrl, params);
    }
}
