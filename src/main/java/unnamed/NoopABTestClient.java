/*
 * Shared client that getInstance returns for app keys with no registered client; its
 * setCustomLabels and onNewIntent do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

class NoopABTestClient extends ABTestClient {

    @SuppressLint("StaticFieldLeak")
    static final ABTestClient instance =
            new NoopABTestClient(null);

    NoopABTestClient(ABTestApi delegate) {
        // The argument is ignored, so this client always has a null delegate.
        super(null);
    }

    @Override
    public void setCustomLabels(Map<String, Object> labels) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }
}
