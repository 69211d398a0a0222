/*
 * Background task that searches browsing history for the typed text and reports at most one
 * matching entry as a history suggestion. It runs on the thread pool from the adapter's local
 * search. It answers the shared merging callback, and reports its query as canceled when the
 * adapter has already moved to other input.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class LocalHistoryQuery implements Runnable {
    final SuggestionAdapter adapterItems;
    final String query;
    final ResultCallback callback;
    LocalHistoryQuery(SuggestionAdapter adapterItems, String query, ResultCallback callback) {
        this.adapterItems = adapterItems;
        this.query = query;
        this.callback = callback;
    }
    @Override
    public void run() {
        String selection = "source=0 AND (title  like ? OR url  like ?)";
        // LIKE wildcards on both sides, so "abc" matches any title or URL containing it; the same
        // pattern fills both placeholders.
        String pattern = "%" + query + "%";
        Cursor cursor = adapterItems.mContext.getContentResolver().query(HistoryContract.historyUri,
                HistoryContract.historyProjection, selection, new String[]{pattern, pattern},
                "date DESC");

        if (cursor != null && cursor.getCount() > 0) {
            try {
                List<Suggestion> items = new ArrayList<Suggestion>();
                // 加入历史浏览网址（title & address）
                int index  =0;//历史条数
                // Cap on accepted rows: with 1, the loop stops after the first row that passes the
                // host filter, which is the newest since rows are sorted by date descending.
                int total =1;
                // Checked inside the try so the finally block still closes the cursor on this
                // early return.
                if(!query.equals(adapterItems.query)){
                    callback.notifyFailure(query,"canceled!");
                    return;
                }
                while (index < total && cursor.moveToNext()) {
                    String histUrl = cursor.getString(2);
                    // Rows whose host is one of the two listed hosts are skipped and do not count
                    // toward the cap.
                    String host = Uri.parse(histUrl).getHost();
                    // 过滤掉 so.com 域名下的 url
                    if (!"m.so.com".equalsIgnoreCase(host) && !"www.so.com".equalsIgnoreCase(host)) {
                        Suggestion item = new Suggestion();
                        // A blank title falls back to the URL so the row never shows empty text.
                        if (TextUtils.isEmpty(cursor.getString(1))) {
                            item.setTitle(histUrl);
                        } else {
                            item.setTitle(cursor.getString(1));
                        }
                        item.setUrl(histUrl);
                        item.setType(SuggestionType.HISTORY_URL_SUGGEST);
                        items.add(item);
                        index++;
                    }

                }
                // If every row was filtered out this still reports success with an empty list,
                // which the merging callback treats as a failed source.
                callback.notifySuccess(query, items);
            } catch (Exception ex) {
                callback.notifyFailure(query,ex.toString());
            } finally {
                cursor.close();
            }
        }else{
            if (cursor != null) {
                cursor.close();
            }
            // An empty or missing cursor counts as a failed source.
            callback.notifyFailure(query,"no his data!");
        }
    }
}
