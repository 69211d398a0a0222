/*
 * Handler that passes each message to a listener held only weakly, so a pending message does not
 * keep the listener alive. Once the listener is collected, messages still arrive but are passed to
 * no one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class WeakHandler3 extends Handler {
    private WeakReference<MessageListener2> listenerRef;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public WeakHandler3(MessageListener2 listener) {
        listenerRef = new WeakReference<MessageListener2>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        try {

            // Return skips super.handleMessage as well as the listener.
            if (listenerRef == null) {
                return;
            }

            MessageListener2 listener = listenerRef.get();
            if (listener == null) {
                return;
            }

            // Exceptions from the listener are logged, not rethrown, and super.handleMessage still runs.
            listener.onMessage(msg);
        } catch (Exception e) {
            Log.w("WeakHandler3", "Listener failed to handle message", e);
        }

        // Handler's default handleMessage does nothing, so this matters only to a subclass that
        // overrides it.
        super.handleMessage(msg);
    }

}
