package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.expressbrowser.activity.ClearTraceActivity;

import java.lang.ref.WeakReference;

/**
 * Handler of the clear-data screen: message 4001 with 99 means the clearing is done.
 */
public class ClearTraceHandler extends Handler {
    private final WeakReference<ClearTraceActivity> activityRef;

    public ClearTraceHandler(ClearTraceActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<ClearTraceActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ClearTraceActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || msg.what != 4001) {
            return;
        }
        if (Integer.valueOf(99).equals(msg.obj)) {
            ToastManager.getInstance().show(activity, "清除完成");
        }
    }
}
