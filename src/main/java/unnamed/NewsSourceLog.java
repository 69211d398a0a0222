/*
 * Writes verbose logs under the combined NewsSource#SDK# tag, but only when SdkParams reported
 * debug at class load.
 */
package unnamed;

import android.util.Log;

public class NewsSourceLog {
    private static final boolean debugEnabled = SdkParams.isDebug();

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log.v("NewsSource" + "#" + "SDK" + "#" + tag, message);
        }
    }
}
