package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its listener weakly, so queued messages do not keep a page
 * alive; once the listener is gone, messages are dropped.
 */
public class WeakHandler2 extends Handler {
    private final WeakReference<MessageListener> listenerRef;

    public WeakHandler2(MessageListener listener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            listener.handleMsg(msg);
        }
    }
}
