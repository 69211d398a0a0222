/*
 * Turns clicks on download and install notifications, which arrive as broadcasts, into calls on
 * registered DownloadNotifyListener objects. registerReceiver subscribes one shared
 * NewsBroadcastReceiver2 to both actions, and that receiver passes each intent to dispatchIntent.
 * The listener list holds weak references and uses itself as the lock, so addListener and
 * dispatchIntent never touch it at the same time. Both methods first prune references whose
 * listener was collected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class NewsBroadcastManager {
    private static final ArrayList<WeakReference<DownloadNotifyListener>> listeners = new ArrayList();
    private static final BroadcastReceiver receiver = new NewsBroadcastReceiver2();

    public static final void registerReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOADED_NOTIFY_CLICKED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_INSTALLED_NOTIFY_CLICKED");
            // The permission string limits delivery to senders that hold it; any exception thrown
            // by registration is swallowed, so a failed registration goes unreported.
            context.registerReceiver(receiver, intentFilter, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix, null);
        } catch (Exception e) {
        }

    }

    public static final void addListener(DownloadNotifyListener listener) {
        // Locks the list so that adding cannot interleave with a dispatch or a prune.
        synchronized(listeners) {
            removeClearedListeners();
            Iterator iterator = listeners.iterator();

            WeakReference ref;
            // The loop ends without adding when it finds the same listener object (identity
            // check), so each listener is stored at most once; a new WeakReference is appended
            // only after the whole list is scanned.
            do {
                if (!iterator.hasNext()) {
                    listeners.add(new WeakReference(listener));
                    return;
                }

                ref = (WeakReference)iterator.next();
            } while((DownloadNotifyListener)ref.get() != listener);

        }
    }

    static final void dispatchIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        // Both actions read KEY_DOWNLOAD_ID; any other action leaves msgWhat at 0, so no listener
        // method is called.
        int msgWhat = 0;
        String id = null;
        if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOADED_NOTIFY_CLICKED")) {
            msgWhat = 1;
            id = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_INSTALLED_NOTIFY_CLICKED")) {
            msgWhat = 2;
            id = extra.getString("KEY_DOWNLOAD_ID");
        }

        // The callbacks run while the list lock is held.
        synchronized(listeners) {
            removeClearedListeners();
            Iterator iterator = listeners.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    return;
                }

                WeakReference ldr = (WeakReference)iterator.next();
                DownloadNotifyListener l = (DownloadNotifyListener)ldr.get();
                if (l != null) {
                    if (msgWhat == 1) {
                        l.onDownloadClicked(id);
                    } else if (msgWhat == 2) {
                        l.onInstallClicked(id);
                    }
                }
            }
        }
    }

    private static final void removeClearedListeners() {
        // Walks from the end so that remove(i) only shifts entries that have already been checked.
        for(int i = listeners.size() - 1; i >= 0; --i) {
            if ((DownloadNotifyListener)((WeakReference)listeners.get(i)).get() == null) {
                listeners.remove(i);
            }
        }

    }
}
