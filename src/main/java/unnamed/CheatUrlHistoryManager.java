/*
 * Tracks URLs flagged as cheating sites in a content-provider table keyed by URL, holding the last
 * time each was seen. One method checks whether a URL has no row yet. The other updates the time
 * on the existing row or inserts a new one. Both run a query on the same URI with a "url = ?"
 * selection, close the cursor in finally, and log rather than throw any exception.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 说明: 作弊网站历史记录的管理器类
 */
public class CheatUrlHistoryManager {

    /**
     * Returns true when the query comes back null or empty. If the query throws, it logs and
     * returns false, so the URL is treated as already known.
     */
    public static boolean isNewCheatUrl(Context context, String url) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CheatUrlHistoryContract.cheatUrlHistoryUri, null, "url = ?", new String[]{url}, "_id desc");
            return cursor == null || cursor.getCount() < 1;
        } catch (Exception e) {
            AppLogger.verboseFormatted("CheaturlHistoryManager", e.getMessage(), new Object[0]);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Works as an upsert by URL: the update overwrites url and time on every matching row, and the
     * insert happens only when no row matches.
     */
    public static void recordCheatUrl(Context context, String url, long time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("time", time);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CheatUrlHistoryContract.cheatUrlHistoryUri, null, "url = ?", new String[]{url}, "_id desc");
            if (cursor != null && cursor.getCount() >= 1) {
                context.getContentResolver().update(CheatUrlHistoryContract.cheatUrlHistoryUri, contentValues, "url = ?", new String[]{url});
            } else {
                context.getContentResolver().insert(CheatUrlHistoryContract.cheatUrlHistoryUri, contentValues);
            }
        } catch (Exception e) {
            AppLogger.verboseFormatted("CheaturlHistoryManager", e.getMessage(), new Object[0]);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
