package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.expressbrowser.pushmanager.PushBrowserService;

/**
 * The push service's receiver. Push data ("data" extra, a JSON text) is stored and a message
 * build started; a client error schedules a retry with a growing delay.
 */
public class PushReceiver extends BroadcastReceiver {
    final PushBrowserService service;

    public PushReceiver(PushBrowserService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.qihoo.expressbrowser.push_receive".equals(action)) {
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                PushMessageTask.storeMessage(service, data);
                PushBrowserService.setRetryCount(service, 0);
                service.restartService();
            }
        } else if ("com.qihoo.expressbrowser.client_error".equals(action)) {
            PushBrowserService.nextRetryIndex(service);
            PushBrowserService.scheduleRetry(service);
        }
    }
}
