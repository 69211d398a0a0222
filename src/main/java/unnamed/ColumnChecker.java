package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the phone's call log has a column (dual-SIM phones add their own). Answers are kept.
 */
public class ColumnChecker {
    private final Context context;
    private final Map<String, Boolean> known = new HashMap<String, Boolean>();

    public ColumnChecker(Context context) {
        this.context = context;
    }

    public synchronized boolean hasColumn(String column) {
        Boolean has = known.get(column);
        if (has == null) {
            has = false;
            Cursor cursor = null;
            try {
                // No row matches; only the column names are wanted.
                cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "_id = ?", new String[]{"-1"}, null);
                has = cursor != null && cursor.getColumnIndex(column) >= 0;
            } catch (Exception e) {
                // no permission to read the call log
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            known.put(column, has);
        }
        return has;
    }
}
