package unnamed;

import com.qihoo.expressbrowser.download.ui.DownloadActivity;

import java.lang.ref.WeakReference;

/**
 * Refreshes the download list once a second while the list is shown, so progress and speed
 * move on.
 */
public class DownloadUpdateThread extends Thread {
    private static volatile boolean running;

    private final WeakReference<DownloadActivity> activityRef;

    public DownloadUpdateThread(DownloadActivity activity) {
        super("DownloadUpdateThread");
        this.activityRef = new WeakReference<DownloadActivity>(activity);
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    @Override
    public void run() {
        while (running && !isInterrupted()) {
            final DownloadActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadAdapter adapter = DownloadActivity.getAdapter(activity);
                    if (running && adapter != null) {
                        adapter.refreshList();
                    }
                }
            });
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
