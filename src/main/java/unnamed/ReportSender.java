/*
 * Queues an app-open report on the shared thread pool, but only when the setting to upload
 * open-app info is on and the host is non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ReportSender {
    final Context context;
    public ReportSender(Context a_context) {
        context = a_context;
    }

    public void report(String a_host, String a_name, String a_pnkgname) {
        if(AppSettings.getInstance().isUploadOpenAppInfo() && !TextUtils.isEmpty(a_host)) {
            ThreadPoolManager.getInstance().post(new ReportRunnable2(this, a_host, a_name, a_pnkgname));
        }
    }
}
