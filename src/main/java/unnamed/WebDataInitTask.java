package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Web data initialization task.
 */
public class WebDataInitTask implements Runnable {

    private final BrowserApplication application;

    public WebDataInitTask(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Initializes web data and configuration.
     */
    @Override
    public void run() {
        // All web data setup is delegated, and any exception propagates to the runner.
        WebDataInitializer.init(this.application);
    }
}
