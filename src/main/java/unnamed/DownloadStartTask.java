package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

public class DownloadStartTask implements Runnable {

    private final BrowserActivity activity;
    private final DownloadParam downloadParam;

    public DownloadStartTask(BrowserActivity activity, DownloadParam param) {
        this.activity = activity;
        this.downloadParam = param;
    }

    /**
     * Shows the download confirmation for the parameters captured at construction, at the time the
     * task runs.
     */
    @Override
    public void run() {
        DownloadController.getInstance().showDownloadConfirm(activity, downloadParam);
    }
}
