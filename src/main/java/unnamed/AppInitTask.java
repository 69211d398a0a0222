package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;
import com.qihoo.expressbrowser.util.FontUtils;
import com.qihoo.expressbrowser.util.SystemUtils;

/**
 * Application initialization task that runs the asynchronous startup configuration.
 * 
 * Purpose:
 * - Initialize theme
 * - Load shared preferences and font configuration
 * - Initialize news SDK
 * - Setup download delegate and account management
 * - Apply startup configuration
 */
public class AppInitTask implements Runnable {

    private final BrowserApplication application;

    public AppInitTask(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Main initialization sequence for application startup.
     * Wrapped in try-catch to handle initialization failures gracefully.
     */
    @Override
    public void run() {
        // Steps run in order, and the first failure skips all later steps. OutOfMemoryError is
        // caught as well as Exception.
        try {
            // Called only to create the theme singleton before anything else.
            ThemeManager.getInstance();
            ShareUtils.logElapsedSince("initConfigAsync s1 start");
            SharedPrefsInitializer.initSharedPrefs(this.application);
            FontUtils.applyFontSizePreference();
            // These two log lines bracket the news SDK init for timing.
            ShareUtils.logElapsedSince("newssdk init begin");
            NewsSdkManager.init(this.application);
            ShareUtils.logElapsedSince("newssdk init end");
            AppContextHolder.setDownloadDelegate(DownloadAdDelegate.getInstance());
            AppContextHolder.setQuickCloud(AppSettings.getInstance().isAdsdkQuickCloud());
            AccountManager.getInstance().init(AppContext.appContext);
            WebConsoleHandler.init(AppContext.appContext);
            InstallUpgradeHelper.checkInstallOrUpgrade(this.application);
            this.application.dailyDotting();
            AppSettings.getInstance().fixFinalizerCrash();
            SystemUtils.applyStartupState(AppContext.appContext);
            new FinalizerFixer(ScreenUtils.context).fix();
            ShareUtils.logElapsedSince("initConfigAsync s1 end");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
