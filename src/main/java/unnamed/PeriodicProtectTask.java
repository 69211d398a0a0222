package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Periodic task that refreshes cloud config for charging protection and lock ads.
 */
public class PeriodicProtectTask implements Runnable {

    private final BrowserApplication application;

    public PeriodicProtectTask(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Records the current time, fetches the charging protection and lock ad
     * configuration and reschedules itself (6-hour interval).
     */
    @Override
    public void run() {
        // The time is recorded before the fetch starts.
        AppSettings.getInstance().setLastPullAliveViewShowTime(System.currentTimeMillis());
        List<String> tasks = new ArrayList<>();
        tasks.add("charging_protect");
        tasks.add("lockad");
        new CloudConfigSync(tasks).fetchIndexVersion();
        // Reposts itself after 21600000 ms = 6 × 3600 × 1000 ms, i.e. 6 hours. Nothing here stops
        // the cycle.
        ThreadPoolManager.getInstance().postLogicDelayed(this, 21600000L);
    }
}
