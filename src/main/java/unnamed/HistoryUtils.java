/*
 * Helpers for the browsing history provider. saveHistory, saveNewsHistory and saveIcon post tasks
 * to the logic thread pool, so the callers never touch the database themselves. The record tasks
 * use trimHistory and queryByUrl. clearHistory deletes every row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;

public class HistoryUtils {
    /**
     * Only _id and date are needed to pick the oldest rows to trim.
     */
    public static final String[] historyProjection = {"_id", "date"};

    static final void appendOrUrl(StringBuilder sb) {
        sb.append(" OR url = ");
    }

    public static final void saveHistory(String url, String title, String originalUrl, int source) {
        ThreadPoolManager.getInstance().postLogic(new HistoryRecordTask(title, url, originalUrl, source));
    }

    public static final void saveNewsHistory(RecordInfo item) {
        ThreadPoolManager.getInstance().postLogic(new NewsHistoryRecordTask(item));
    }


    /**
     * Rows are sorted by date ascending. When there are at least 250, up to 5 of the oldest are
     * deleted: 250 rows become 245, and 246 after the caller's insert. Only IllegalStateException
     * is caught.
     */
    public static final void trimHistory(ContentResolver cr) {
        Cursor cursor = null;
        try {
            cursor = cr.query(HistoryContract.historyUri, historyProjection, null, null, "date");
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() >= 250) {
                for (int i = 0; i < 5; i++) {
                    cr.delete(HistoryContract.historyUri, "_id = " + cursor.getInt(0), null);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static final Cursor queryByUrl(ContentResolver cr, String url) {
        boolean isHttps = false;
        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
            isHttps = true;
        }
        if (url.startsWith("www.")) {
            url = url.substring(4);
        }
        StringBuilder where = new StringBuilder();
        if (isHttps) {
            where.append("url = ");
            DatabaseUtils.appendEscapedSQLString(where, "https://" + url);
            appendOrUrl(where);
            DatabaseUtils.appendEscapedSQLString(where, "https://www." + url);
        } else {
            where.append("url = ");
            DatabaseUtils.appendEscapedSQLString(where, url);
            appendOrUrl(where);
            String newStr = "www." + url;
            DatabaseUtils.appendEscapedSQLString(where, newStr);
            appendOrUrl(where);
            DatabaseUtils.appendEscapedSQLString(where, "http://" + url);
            appendOrUrl(where);
            DatabaseUtils.appendEscapedSQLString(where, "http://" + newStr);
        }
        return cr.query(HistoryContract.historyUri, HistoryContract.historyProjection, where.toString(), (String[]) null, (String) null);
    }

    public static final void clearHistory(Context mContext) {
        try {
            // The selection "1 > 0" is true for every row, so the whole history is removed. Errors
            // are only printed.
            mContext.getContentResolver().delete(HistoryContract.historyUri, "1 > 0", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveIcon(final Bitmap bitmap, final String title, final String pageUrl, final int delay) {
        // The delay is passed unchanged to postLogicDelayed.
        ThreadPoolManager.getInstance().postLogicDelayed(new IconSaveTask(bitmap, title, pageUrl), delay);
    }

}
