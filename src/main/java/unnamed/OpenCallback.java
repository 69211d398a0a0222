/*
 * Reports the outcome of preparing an intent: onReady with the intent, or onError.
 */
package unnamed;

import android.content.Intent;

public interface OpenCallback {
    public void onError();

    public void onReady(Intent intent);
}
