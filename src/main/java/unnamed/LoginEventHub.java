/*
 * Relays login success, failure and logout broadcasts to LoginListener2 objects. register attaches
 * one static receiver for the three actions, and it forwards each Intent to dispatch. dispatch
 * picks the event from the action and passes the Intent's whole extras Bundle to the matching
 * listener method. Listeners are weakly referenced in a static list guarded by its own monitor.
 * Entries whose referents are gone are purged on every add, remove and dispatch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoginEventHub {

    private static final ArrayList<WeakReference<LoginListener2>> listeners = new ArrayList<WeakReference<LoginListener2>>();
    private static final BroadcastReceiver receiver = new LoginReceiver();

    /**
     * A failure reads its error code with a default of 0 and still passes the full extras Bundle
     * alongside it. An unknown action leaves eventId 0, so no listener method runs.
     */
    static void dispatch(Intent intent) {
        int errorCode = 0;
        int eventId = 0;
        Bundle bundle = null;
        if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_LOGIN_SUCCESS")) {
            bundle = intent.getExtras();
            eventId = 1;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_LOGIN_FAIL")) {
            errorCode = intent.getIntExtra("KEY_ERROR_CODE", 0);
            bundle = intent.getExtras();
            eventId = 2;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_LOGIN_LOGOUT")) {
            bundle = intent.getExtras();
            eventId = 3;
        }
        synchronized (listeners) {
            purgeCleared();
            for (WeakReference<LoginListener2> ref : listeners) {
                LoginListener2 l = ref.get();
                if (l != null) {
                    if (eventId == 1) {
                        l.onSuccess(bundle);
                    } else if (eventId == 2) {
                        l.onFail(errorCode, bundle);
                    } else if (eventId == 3) {
                        l.onLogout(bundle);
                    }
                }
            }
        }
    }

    /**
     * Registration errors are swallowed. On API 33 and above the receiver is registered as not
     * exported to other apps.
     */
    public static final void register(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_LOGIN_SUCCESS");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_LOGIN_FAIL");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_LOGIN_LOGOUT");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Listeners are kept free of duplicates by identity, so adding the same object again does
     * nothing.
     */
    public static final void addListener(LoginListener2 listener) {
        synchronized (listeners) {
            purgeCleared();
            for (WeakReference<LoginListener2> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<LoginListener2>(listener));
        }
    }

    /**
     * Removes the entry identical to listener, if there is one. A listener that was never added is
     * ignored.
     */
    public static final void removeListener(LoginListener2 listener) {
        synchronized (listeners) {
            purgeCleared();
            for (int i = listeners.size() - 1; i >= 0; i--) {
                LoginListener2 l = listeners.get(i).get();
                if (l == listener) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The reverse walk keeps removals from skipping entries. The caller must hold the listeners
     * lock.
     */
    private static final void purgeCleared() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            LoginListener2 l = listeners.get(i).get();
            if (l == null) {
                listeners.remove(i);
            }
        }
    }
}
