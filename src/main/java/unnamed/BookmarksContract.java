/*
 * Column projection and content URIs for bookmarks in the browser provider; the folders URI
 * appends "folder" to the bookmarks URI.
 */
package unnamed;

import android.net.Uri;

public final class BookmarksContract {

    public static final String[] bookmarkProjection =
            new String[]{"_id", "title", "url", "folder", "parent", "created", "pos", "last_modify_time"};
    public static final Uri bookmarksUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "bookmarks");
    public static final Uri foldersUri = Uri.withAppendedPath(bookmarksUri, "folder");
}
