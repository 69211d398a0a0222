package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.expressbrowser.pushmanager.PushBrowserService;

/**
 * Runs the delayed retries of the push service (message 1001) on the main thread.
 */
public class PushRetryHandler extends Handler {
    final PushBrowserService service;

    public PushRetryHandler(PushBrowserService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            service.restartService();
        }
    }
}
