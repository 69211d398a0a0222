package unnamed;

import android.net.Uri;

/** The bookmark table's address and columns as BookmarkUtils names them; see BookmarksContract. */
final class BookmarkConstants {
    private BookmarkConstants() {
    }

    static final Uri bookmarksUri = BookmarksContract.bookmarksUri;
    static final String[] bookmarkProjection = BookmarksContract.bookmarkProjection;
}
