/*
 * Background job that decides whether a page is already saved as a bookmark and reports a boolean
 * to BookmarkCheckCallback2. Logged-in users are checked against the account's favorites database;
 * everyone else is checked through a query over URL variants in top-level entries. The result is
 * posted to the UI thread through CheckResultNotifier, which reads this task's fields.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

// Checks whether a bookmark for the URL already exists and reports the result to the callback
final class BookmarkCheckTask implements Runnable {
    final RecordInfo bookmark;
    final String url;
    final Context context;
    final BookmarkCheckCallback2 callback;

    BookmarkCheckTask(Context context, RecordInfo bookmark,
            String url, BookmarkCheckCallback2 callback) {
        this.context = context;
        this.bookmark = bookmark;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean result = false;
        // The URL and title used below are read from the bookmark only after resolveBookmark has
        // run with it.
        BookmarkUtils.resolveBookmark(context, bookmark, url);
        String bookUrl = bookmark.getUrl();
        String bookTitle = bookmark.getTitle();
        if (AccountManager.getInstance().isLoggedIn()) {
            SQLiteDatabase db = BookmarkManager.getInstance(
                    AccountManager.getInstance().getAccount()).getFavDatabase();
            // Both the URL and its toggleTrailingSlash form are tried, and a match on either one
            // makes the result true.
            String selection = BookmarkManager.buildUrlSelection(bookUrl);
            String selectionToggleSlash = BookmarkManager.buildUrlSelection(
                    UrlHelper.toggleTrailingSlash(bookUrl));
            // Only a bookmark whose parent id is 0 is checked here; any other parent leaves the
            // result false.
            if (bookmark.getParentId() == 0) {
                String[] selectionArgs = {String.valueOf(bookTitle)};
                result = BookmarkManager.existsBookmark(db, selection, null)
                        || BookmarkManager.existsBookmark(db, selectionToggleSlash, null);
            }
        } else {
            if (bookUrl != null && bookTitle != null) {
                RecordInfo bookmarkItem = null;
                String[] urls = BookmarkUtils.urlVariants(bookUrl);
                if (urls.length > 0) {
                    // Builds an IN clause on url sized to the variant count, with the variants as
                    // arguments, limited to folder = 0; the newest row comes first, and any row
                    // makes the result true.
                    String selection = ShareUtils.joinStrings(
                            BookmarkUtils.buildInClause("url", urls.length), " AND ", "folder", "=",
                            String.valueOf(0));
                    List<RecordInfo>
                            list = BookmarkUtils.queryIdTitles(context, selection, urls,
                            "created DESC");
                    if (list.size() > 0) {
                        bookmarkItem = list.get(0);
                    }
                }
                if (bookmarkItem != null) {
                    result = true;
                }
            }
        }

        // With no callback the check still runs, but nothing is posted.
        if (callback != null) {
            ThreadUtils.runOnUiThread(
                    new CheckResultNotifier(this, result));
        }
    }
}
