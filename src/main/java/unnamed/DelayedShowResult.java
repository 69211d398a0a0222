package unnamed;

import android.app.Activity;

import com.qihoo.expressbrowser.component.update.UpdateManager;

/**
 * Shows the result of a manual update check once the checking dialog was up long enough.
 */
public class DelayedShowResult implements Runnable {
    final UpdateManager manager;
    final boolean promptUpdate;
    final int resIcon;
    final int resText;
    final Activity activity;
    final UpdateInfo info;

    public DelayedShowResult(UpdateManager manager, boolean promptUpdate, int resIcon, int resText, Activity activity, UpdateInfo info) {
        this.manager = manager;
        this.promptUpdate = promptUpdate;
        this.resIcon = resIcon;
        this.resText = resText;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        UpdateManager.deliverResult(manager, promptUpdate, resIcon, resText, activity, info);
    }
}
