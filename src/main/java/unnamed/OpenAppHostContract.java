/*
 * Content URI of the open_app_host table under the provider root.
 */
package unnamed;

import android.net.Uri;

public final class OpenAppHostContract {

    public static final Uri openAppHostUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "open_app_host");
}
