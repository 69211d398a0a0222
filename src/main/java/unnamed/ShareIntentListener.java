/*
 * Receives a built share intent in place of the default share sheet.
 */
package unnamed;

import android.content.Intent;

public interface ShareIntentListener {
    void onShareIntent(Intent intent);
}
