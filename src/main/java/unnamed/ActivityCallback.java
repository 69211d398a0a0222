/*
 * Receives the result of preparing an open intent: it starts the ready intent from the stored
 * context, or shows a certificate-load failure toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class ActivityCallback implements OpenCallback {
    final Context context;

    ActivityCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onReady(Intent intent) {
        this.context.startActivity(intent);
    }

    @Override
    public void onError() {
        ToastManager.getInstance().show(this.context, R.string.cert_load_failed);
    }
}
