/*
 * Receives whether a bookmark check found an existing bookmark.
 */
package unnamed;

import android.content.Context;

public interface BookmarkCheckCallback2 {

    void onCheckResult(Context context, RecordInfo bookmark, boolean hasResult);
}
