package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Startup task for storage directory and utility setup.
 * 
 * Purpose:
 * - Get default storage directory
 * - Initialize ShareUtil
 */
public class StartupCleanTask implements Runnable {

    private final BrowserApplication application;

    public StartupCleanTask(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Performs storage directory setup and utility initialization.
     */
    @Override
    public void run() {
        try {
            // The returned directory is discarded and only the call's effects matter. An exception
            // from either step is printed and the task ends.
            FileUtils.getDefaultStorageDir();
            ShareUtil.init(AppContext.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
