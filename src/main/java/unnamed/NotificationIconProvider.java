/*
 * Returns fixed drawable ids for the downloading, completed and error small icons; the context
 * argument is ignored.
 */
package unnamed;

import android.content.Context;

public class NotificationIconProvider {
    public NotificationIconProvider(Context context) {

    }

    public int getDownloadingIcon() {
        return R.drawable.notification_download;
    }

    public int getCompletedIcon() {
        return R.drawable.notification_download_complete;
    }

    public int getErrorIcon() {
        return R.drawable.notification_page_setting_0;
    }
}
