/*
 * Receives the results of asynchronous queries started through the fragment's content resolver.
 * For token 0 it turns every cursor row into a folder record and passes the list to the fragment's
 * updateAdapter. Results that arrive after the fragment's drag list view is gone are dropped.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

class FavoritesQueryHandler extends AsyncQueryHandler {
    final FavoritesFragment owner;

    FavoritesQueryHandler(FavoritesFragment fragment, ContentResolver contentResolver) {
        super(contentResolver);
        owner = fragment;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // When the list view is gone, the cursor is still closed so it is not left open.
        if (owner.dragListView == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        switch (token) {
        case 0:
            int cursorCount = cursor == null ? 0 : cursor.getCount();
            ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();
            if (cursor != null && cursorCount >= 0) {
                try {
                    // A row that fails to convert stops the loop. The records read so far are
                    // kept, and the cursor is closed in finally.
                    while (cursor.moveToNext()) {
                        RecordInfo info = RecordInfo.fromFolderCursor(cursor);
                        records.add(info);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            } else if (cursor != null) {
                cursor.close();
            }
            // Runs even for a null cursor, in which case the adapter gets an empty list.
            owner.updateAdapter(records);
            return;
        default:
            return;
        }
    }
}
