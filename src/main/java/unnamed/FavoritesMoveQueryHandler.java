/*
 * Receives the asynchronous query results for the favorites move screen. For token 100 it turns
 * each cursor row into a folder record and hands the list to the activity.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;

import java.util.ArrayList;

public class FavoritesMoveQueryHandler extends AsyncQueryHandler {
    final FavoritesMoveActivity activity;

    public FavoritesMoveQueryHandler(FavoritesMoveActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // If the activity's list view is null, the cursor is closed and nothing is loaded.
        if (FavoritesMoveActivity.listViewOf(activity) == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        switch (token) {
            case 100: {
                // A null cursor gives a count of 0 and an empty list, and that empty list is still
                // passed on to the activity.
                final int count = null != cursor ? cursor.getCount() : 0;

                ArrayList<RecordInfo> favoriteFolders = new ArrayList<RecordInfo>();
                if (null != cursor && count >= 0) {
                    while (cursor.moveToNext()) {
                        favoriteFolders.add(RecordInfo.fromFolderCursor(cursor));
                    }
                    // The cursor is closed once every row has been read.
                    cursor.close();
                }

                FavoritesMoveActivity.accessLoadFolders(activity, favoriteFolders);
                break;
            }
        }
    }
}
