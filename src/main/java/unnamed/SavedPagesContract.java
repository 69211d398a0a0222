/*
 * Column projection and content URI for saved pages, which keep a local path, name, byte count and
 * icon alongside title and URL.
 */
package unnamed;

import android.net.Uri;

public final class SavedPagesContract {

    public static final String[] savedPagesProjection =
            new String[]{"_id", "title", "url", "local_path", "name", "created", "byte_count", "icon"};
    public static final Uri savedPagesUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "save_pages");
}
