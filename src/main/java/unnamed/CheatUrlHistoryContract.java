/*
 * Content URI of the cheaturl_history table under the provider root.
 */
package unnamed;

import android.net.Uri;

public final class CheatUrlHistoryContract {

    public static final Uri cheatUrlHistoryUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "cheaturl_history");
}
