/*
 * Base callback holding callback, scheme and app key; resume does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

class AbTestCallback {
    String callback;
    String scheme;
    String appKey;

    void notifyResume(Context context, Bundle bundle) {
    }
}
