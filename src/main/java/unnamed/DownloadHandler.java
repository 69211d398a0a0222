/*
 * Handles adapter messages and holds the context weakly through WeakActivityHandler. Message 1
 * swaps in a new cursor and message 2 refreshes the completed items. Message 3 starts a check of
 * completed APK files, and ApkCheckCallback brings back the result and clears the hasChanged flag
 * set here.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

class DownloadHandler extends WeakActivityHandler<Context> {
    final DownloadAdapter manager;

    public DownloadHandler(DownloadAdapter manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected void onMessage(Context context, Message msg) {
        switch(msg.what) {
            case 1: {
                // The observer is dropped before the old cursor is closed, and registered again
                // only after the new cursor from msg.obj is stored.
                this.manager.unregisterObserver();
                if(this.manager.cursor != null) {
                    this.manager.cursor.close();
                }

                this.manager.cursor = ((Cursor)msg.obj);
                this.manager.registerObserver();
                this.manager.refreshList();
                break;
            }
            case 2: {
                DownloadRefresher.refresh(this.manager.completedItems);
                break;
            }
            case 3: {
                if(this.manager.activityRef == null || this.manager.activityRef.get() == null) {
                    break;
                }

                // hasChanged stays true until ApkCheckCallback clears it, so only one check runs
                // at a time.
                if(this.manager.hasChanged) {
                    break;
                }

                this.manager.hasChanged = true;
                ArrayList fileNames = new ArrayList();
                Iterator taskIterator = this.manager.completedItems.iterator();
                while(taskIterator.hasNext()) {
                    DownloadTask2 isMatch = (DownloadTask2) taskIterator.next();
                    // Only APK-typed tasks still at status 0 are sent. For example, an unchecked
                    // APK, an already checked APK and a PDF yield one path; an empty result still
                    // sends an empty array.
                    if(TextUtils.isEmpty(isMatch.getMimeType()) || !FileUtils.matchesPattern("application/vnd.android.package-archive", isMatch.getMimeType()) || isMatch.status != 0) {
                        continue;
                    }

                    fileNames.add(isMatch.getFilePath());
                }

                String[] fileNameArray = (String[])fileNames.toArray(new String[fileNames.size()]);
                PermissionRequester.checkInstalledApps(new ApkCheckCallback(this), fileNameArray);
                break;
            }
        }
    }
}
