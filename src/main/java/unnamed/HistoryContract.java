/*
 * Column projection and content URI for history entries, which keep visits, dates and news
 * parameters alongside title and URL.
 */
package unnamed;

import android.net.Uri;

public final class HistoryContract {

    public static final String[] historyProjection =
            new String[]{"_id", "title", "url", "visits", "logo", "created", "date", "source", "newsparameter", "newstype"};
    public static final Uri historyUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "history");
}
