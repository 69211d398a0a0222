/*
 * Column projections and content URI for the newsbookmarks table.
 */
package unnamed;

import android.net.Uri;

public final class NewsBookmarksContract {

    public static final String[] newsProjection =
            new String[]{"_id", "url", "title", "icon_url", "big_img_url", "icon", "news_type", "source", "parameters", "channel", "ext_text"};

    /**
     * Repeats the news columns and adds folder, position, parent and both timestamps, for rows
     * read as bookmarks.
     */
    public static final String[] newsBookmarkProjection =
            new String[]{"_id", "url", "title", "icon_url", "big_img_url", "icon", "news_type", "source", "parameters", "channel", "ext_text", "folder", "pos", "parent", "last_modify_time", "created"};
    public static final Uri newsBookmarksUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "newsbookmarks");
}
