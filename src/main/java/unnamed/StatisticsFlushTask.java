package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Task that runs the asynchronous statistics initialization.
 */
public class StatisticsFlushTask implements Runnable {

    private final BrowserApplication application;

    public StatisticsFlushTask(BrowserApplication app) {
        this.application = app;
    }

    @Override
    public void run() {
        // Only starts the asynchronous statistics init.
        StatisticsUtil.initAsync();
    }
}
