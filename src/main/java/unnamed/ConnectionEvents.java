/*
 * Keeps a static set of ConnectionListener objects and one shared ActionReceiver. Adding a
 * listener registers that receiver on the application context if it is not yet registered. Each
 * matching broadcast comes back through dispatch, which calls the matching callback on every
 * listener with the current connection state. Removing a listener leaves the receiver registered,
 * even when no listeners remain.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConnectionEvents {

    /**
     * In this copy-on-write set duplicates are ignored and dispatch iterates a snapshot, so
     * listeners can be added or removed inside a callback.
     */
    private static Collection listeners = new CopyOnWriteArraySet();
    private static BroadcastReceiver receiver = new ActionReceiver();
    /**
     * Set only after registration succeeds, so a failed attempt is tried again on the next
     * registerReceiver call.
     */
    private static boolean registered = false;

    static void dispatch(Context context, String action) {
        try {
            // Network type and availability are read once per broadcast and shared by all
            // listeners.
            int networkType = CommonUtil.getNetworkType(context);
            boolean connected = CommonUtil.isNetworkAvailable(context);
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                ConnectionListener listener = (ConnectionListener) iterator.next();
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    listener.onConnectivityChanged(connected, networkType);
                } else if (action.equals("android.intent.action.SCREEN_ON")) {
                    listener.onScreenOn(connected, networkType);
                } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                    listener.onScreenOff(connected, networkType);
                }
            }
        } catch (Throwable e) {
            CommonUtil.logError("BM", "", e);
        }

    }

    public static void registerReceiver(Context context) {
        CommonUtil.logDebug("BM",
                "StartRegisterReceiver:" + registered + ",listeners.size:"
                        + listeners.size());

        if (!registered) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                filter.addAction(context.getPackageName() + "_ABTEST_ACTION_ONRESUME_LISTENER");
                // From API level 33 the flag form of registerReceiver is used, which marks the
                // receiver as not exported to other apps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The application context is used so that the registration outlives the
                    // context of whichever caller added the listener.
                    context.getApplicationContext().registerReceiver(
                            receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.getApplicationContext().registerReceiver(
                            receiver, filter);
                }

                registered = true;
            } catch (Throwable e) {
                CommonUtil.logError("BM", "registerBroadcastReceiver", e);
            }

        }

        CommonUtil.logDebug("BM",
                "EndRegisterReceiver:" + registered + ",listeners.size:"
                        + listeners.size());

    }

    public static void addListener(Context context,
                                   ConnectionListener listener) {
        listeners.add(listener);
        registerReceiver(context);

    }

    public static void removeListener(Context context,
                                      ConnectionListener listener) {
        listeners.remove(listener);
    }


}
