/*
 * Runnable that, when run, asks the shared download controller to show its confirmation for the
 * stored download parameters over the clear-trace activity.
 */
package unnamed;

import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

public class SettingDownloadTask implements Runnable {
    final SettingClearTraceActivity activity;
    final DownloadParam param;

    public SettingDownloadTask(SettingClearTraceActivity activity, DownloadParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void run() {
        final DownloadController downloadController = DownloadController.getInstance();
        downloadController.showDownloadConfirm(activity, param);
    }
}
