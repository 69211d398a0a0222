/*
 * Relays share success and failure broadcasts to ShareListener objects. register attaches one
 * static receiver for both actions. dispatch maps the action to an event and calls onSuccess, or
 * onFail with the error code, which is 0 when the extra is missing. Listeners sit behind weak
 * references in a static list guarded by its own monitor, and cleared entries are purged on each
 * add, remove and dispatch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareEventHub {

    private static final ArrayList<WeakReference<ShareListener>> listeners = new ArrayList<WeakReference<ShareListener>>();
    private static final BroadcastReceiver receiver = new ShareReceiver();

    /**
     * Any action other than the two share actions leaves eventId 0, so listeners are visited but
     * none is called.
     */
    static void dispatch(Intent intent) {
        int errorCode = 0;
        int eventId = 0;
        if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_SHARE_SUCCESS")) {
            eventId = 1;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_SHARE_FAIL")) {
            errorCode = intent.getIntExtra("KEY_ERROR_CODE", 0);
            eventId = 2;
        }
        synchronized (listeners) {
            purgeCleared();
            // Looping over a copy lets a listener unregister itself from inside its callback
            // without disturbing this loop. The lock is still held, and Java monitors are
            // reentrant.
            for (WeakReference<ShareListener> ref : new ArrayList<WeakReference<ShareListener>>(listeners)) {
                ShareListener l = ref.get();
                if (l != null) {
                    if (eventId == 1) {
                        l.onSuccess();
                    } else if (eventId == 2) {
                        l.onFail(errorCode);
                    }
                }
            }
        }
    }

    /**
     * Exceptions during registration are swallowed. On API 33 and above the receiver is registered
     * as not exported.
     */
    public static final void register(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_SHARE_FAIL");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_SHARE_SUCCESS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Keeps one entry per listener object, compared by identity, as the other hubs do.
     */
    public static final void addListener(ShareListener listener) {
        synchronized (listeners) {
            purgeCleared();
            for (WeakReference<ShareListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<ShareListener>(listener));
        }
    }

    public static final void removeListener(ShareListener listener) {
        synchronized (listeners) {
            purgeCleared();
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ShareListener l = listeners.get(i).get();
                if (l == listener) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Scans backwards so that removals do not skip entries. It runs only under the listeners lock.
     */
    private static final void purgeCleared() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ShareListener l = listeners.get(i).get();
            if (l == null) {
                listeners.remove(i);
            }
        }
    }
}
