package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Receiver registration task.
 * 
 * Purpose:
 * - Register the application's BroadcastReceiver
 * - Start clipboard monitoring
 */
public class ReceiverRegisterTask implements Runnable {

    private final BrowserApplication application;

    public ReceiverRegisterTask(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Registers BroadcastReceiver and starts monitoring services.
     */
    @Override
    public void run() {
        // The receiver is registered before clipboard monitoring starts. Neither call is guarded,
        // so a failure propagates to whoever runs the task.
        this.application.registerReceiver();
        ClipboardMonitor.getInstance().start(AppContext.appContext);
    }
}
