/*
 * Records a news item's visit in history, following the same steps as the plain history task but
 * reading from a RecordInfo. It does not use the whitelist or originalUrl. A new row also stores
 * the item's status as source, its thumbnail URL as newsparameter and its news type. An existing
 * row only gets its date, visits and title updated, so its news columns keep their first values.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

final class NewsHistoryRecordTask implements Runnable {
    final RecordInfo item;

    NewsHistoryRecordTask(RecordInfo item) {
        this.item = item;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!TextUtils.isEmpty(this.item.getUrl()) && !this.item.getUrl().contains("file:///")
                && !TextUtils.isEmpty(this.item.getUrl()) && !this.item.getUrl().contains("file:///")
                && !UrlHelper.startsWithNewTabUrl(this.item.getUrl())) {
            ContentResolver contentResolver = AppContext.context.getContentResolver();
            // This blanks the title on the shared RecordInfo itself, so the caller sees the change
            // too.
            if (TextUtils.equals(this.item.getUrl(), this.item.getTitle())) {
                RecordInfo recordInfo = this.item;
                recordInfo.setTitle("");
            }
            ContentValues values = new ContentValues();
            Cursor cursor = HistoryUtils.queryByUrl(contentResolver, this.item.getUrl());
            values.put("date", Long.valueOf(System.currentTimeMillis()));
            if (cursor != null && cursor.moveToNext()) {
                // Index 3 of the history projection is taken as the current visit count and index
                // 0 as _id, as in the plain history task.
                values.put("visits", Integer.valueOf(cursor.getInt(3) + 1));
                values.put("title", this.item.getTitle());
                contentResolver.update(HistoryContract.historyUri, values, "_id = ?", new String[]{cursor.getString(0)});
            } else {
                // The insert path trims old rows first, keeping the table near trimHistory's cap.
                HistoryUtils.trimHistory(contentResolver);
                values.put("url", this.item.getUrl());
                values.put("title", this.item.getTitle());
                values.put("visits", "1");
                values.put("created", Long.valueOf(System.currentTimeMillis()));
                values.put("source", Integer.valueOf(this.item.getStatus()));
                values.put("newsparameter", this.item.getThumbnailUrl());
                values.put("newstype", Integer.valueOf(this.item.getNewsType()));
                contentResolver.insert(HistoryContract.historyUri, values);
            }
            if (cursor != null) {
                cursor.close();
            }
            values.clear();
        }
    }
}
