/*
 * Receives the history query result and turns the cursor into RecordInfo objects in batches of
 * 200. Each batch is posted to the fragment's UI handler as message 2, with the batch's start
 * index and a last-batch flag. Every message carries the same growing list. Posting stops if the
 * fragment starts a new query or is destroyed meanwhile.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;

import java.util.ArrayList;

class HistoryQueryHandler extends AsyncQueryHandler {
    final HistoryFragment owner;

    HistoryQueryHandler(HistoryFragment fragment, ContentResolver contentResolver) {
        super(contentResolver);
        owner = fragment;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // Without a tree view the result is discarded and its cursor closed.
        if (owner.treeView != null) {
            switch (token) {
                case 1:
                    int cursorCount;
                    Message readMsg;

                    if (cursor == null) {
                        cursorCount = 0;
                    } else {
                        cursorCount = cursor.getCount();
                    }
                    // hasHistory is published before the batches so refreshGroups can choose
                    // between edit and the empty view. queryRunning is cleared so that only a
                    // later query or onDestroy stops the loop.
                    owner.hasHistory = cursor != null && cursorCount > 0;
                    owner.queryRunning = false;
                    ArrayList records = new ArrayList();
                    if (owner.hasHistory) {
                        try {
                            // The loop runs count/200 + 1 passes. With 450 rows that is three
                            // passes with starts 0, 200 and 400, and arg2 is 1 only on the pass
                            // where i equals 450/200 = 2. With exactly 400 rows the third pass
                            // reads nothing but still posts with the last-batch flag.
                            for (int i = 0; !owner.queryRunning && i < cursorCount / 200 + 1; i++) {
                                if (cursor != null) {
                                    for (int count = 0; !owner.queryRunning && count < 200 && cursor.moveToNext(); count++) {
                                        records.add(RecordInfo.fromNewsCursor(cursor));
                                    }
                                }
                                Message readMsg2;
                                // uiHandler is checked and used under queryLock, so onDestroy
                                // cannot null it between the check and the send.
                                synchronized (owner.queryLock) {
                                    if (owner.uiHandler != null) {
                                        readMsg2 = owner.uiHandler.obtainMessage(2);
                                        readMsg2.obj = records;
                                        readMsg2.arg1 = i * 200;
                                        if (i == cursorCount / 200) {
                                            readMsg2.arg2 = 1;
                                        } else {
                                            readMsg2.arg2 = 0;
                                        }
                                        owner.uiHandler.sendMessage(readMsg2);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        // With no rows, a single message still goes out with start 0 and an empty
                        // list, so appendItems clears the adapter and refreshGroups shows the
                        // empty view.
                        if (cursor != null) {
                            cursor.close();
                        }
                        synchronized (owner.queryLock) {
                            if (owner.uiHandler != null) {
                                readMsg = owner.uiHandler.obtainMessage(2);
                                readMsg.obj = records;
                                readMsg.arg1 = 0;
                                readMsg.arg2 = 0;
                                owner.uiHandler.sendMessage(readMsg);
                            }
                        }
                    }

                    break;
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }


}
