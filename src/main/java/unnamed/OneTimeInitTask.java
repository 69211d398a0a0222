package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class OneTimeInitTask implements Runnable {

    private final BrowserActivity activity;

    public OneTimeInitTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // AppContext.downloadInitDone is static, so download init runs once even when several
        // activity instances run this task.
        if (!AppContext.downloadInitDone) {
            DownloadDatabase.initForActivity(activity);
            AppContext.downloadInitDone = true;
        }
    }
}
