/*
 * Builds one pay-guard log record from a URL and hands it to SafePayGuardChannel.insertLog;
 * postRecord schedules it with a 3 s delay.
 */
package unnamed;

import android.content.Context;

final class RecordUploadTask implements Runnable {
    final Context context;
    final String content;
    final int recordType;
    final String extra;

    RecordUploadTask(int type, String url, String extra, Context context) {
        this.recordType = type;
        this.content = url;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public void run() {
        String s = "";
        // Type 2 records the extra text as an action, while 0 and 3 resolve the host; any other
        // type logs an empty string.
        if (recordType == 2) {
            s = SafePayGuardChannel.buildUserActionRecord(content, extra);
        } else if (recordType == 0) {
            s = SafePayGuardChannel.buildVisitRecord(content);
        } else if (recordType == 3) {
            s = SafePayGuardChannel.buildDownloadRecord(content);
        }
        SafePayGuardChannel.getInstance(context).insertLog(s, context);
    }
}
