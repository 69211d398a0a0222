package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

final class HistoryRecordTask implements Runnable {
    final String title;
    final String url;
    final String originalUrl;
    final int source;

    HistoryRecordTask(String title, String url, String originalUrl, int source) {
        this.title = title;
        this.url = url;
        this.originalUrl = originalUrl;
        this.source = source;
    }
    
    @Override 
    public void run() {
        String title = this.title;
        if (TextUtils.isEmpty(this.url) || this.url.contains("file:///") || UrlHelper.startsWithNewTabUrl(this.url)) {
            return;
        }
        ContentResolver contentResolver = AppContext.context.getContentResolver();
        // A title equal to the URL is stored as empty.
        if (TextUtils.equals(this.url, title)) {
            title = "";
        }
        ContentValues values = new ContentValues();
        // For whitelisted URLs the lookup uses originalUrl, but a new row still stores url.
        Cursor cursor = UrlHelper.isInWhitelist(this.originalUrl) ? HistoryUtils.queryByUrl(contentResolver, this.originalUrl) : HistoryUtils.queryByUrl(contentResolver, this.url);
        values.put("date", Long.valueOf(System.currentTimeMillis()));
        if (cursor != null && cursor.moveToNext()) {
            // Only the first matching row is updated. Index 3 of HistoryContract.historyProjection
            // is read as visits and index 0 as _id.
            values.put("visits", Integer.valueOf(cursor.getInt(3) + 1));
            values.put("title", title);
            contentResolver.update(HistoryContract.historyUri, values, "_id = ?", new String[]{cursor.getString(0)});
        } else {
            // Trimming before the insert keeps the table near the cap that trimHistory enforces.
            HistoryUtils.trimHistory(contentResolver);
            values.put("url", this.url);
            values.put("title", title);
            values.put("visits", "1");
            values.put("created", Long.valueOf(System.currentTimeMillis()));
            values.put("source", Integer.valueOf(this.source));
            contentResolver.insert(HistoryContract.historyUri, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        values.clear();
    }
}
