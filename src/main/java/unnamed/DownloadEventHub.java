/*
 * Turns download and APK-install broadcasts into calls on registered DownloadListener3 objects.
 * register attaches one shared static receiver for eleven action strings, and that receiver passes
 * each Intent to dispatch. dispatch reads the download id and any event-specific extra, maps the
 * action to an event number from 1 to 11, and calls the matching listener method. Listeners are
 * held only through weak references in a static list guarded by its own monitor. A listener that
 * is no longer strongly reachable is dropped by purgeCleared on the next add, remove or dispatch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DownloadEventHub {

    /**
     * Every read and write of this list happens inside synchronized (listeners). Its entries are
     * weak, so a caller must keep its own strong reference to a listener for that listener to go
     * on getting events.
     */
    private static final ArrayList<WeakReference<DownloadListener3>> listeners = new ArrayList<WeakReference<DownloadListener3>>();
    /**
     * One receiver instance serves the whole process and only forwards to dispatch, so registering
     * it again adds no second path to the listeners.
     */
    private static final BroadcastReceiver receiver = new DownloadReceiver2();

    public static final void register(Context context) {
        // Any exception during registration is swallowed, so a failed register leaves every
        // listener without events and no error reaches the caller.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOAD");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONPROGRESSUPDATE");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFINISHED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFAILED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADPAUSEED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADRESUMEED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADCANCELED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONSTARTINSTALLAPK");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONINSTALLINGAPK");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLED");
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLFAILED");
            // From API 33 the flags overload registers the receiver as not exported, so broadcasts
            // from other apps do not reach it. Older versions use the two-argument overload, which
            // has no such flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds a listener at most once. Entries are compared by identity (==), so adding the same
     * object twice keeps one entry, while two distinct but equal objects each get their own.
     * Cleared entries are purged before the scan.
     */
    public static final void addListener(DownloadListener3 listener) {
        synchronized (listeners) {
            purgeCleared();
            for (WeakReference<DownloadListener3> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<DownloadListener3>(listener));
        }
    }

    /**
     * Scans backwards and removes the first identical entry it meets, then stops. Because
     * addListener keeps entries unique, one removal is enough. A listener that was never added is
     * ignored.
     */
    public static final void removeListener(DownloadListener3 listener) {
        synchronized (listeners) {
            purgeCleared();
            for (int i = listeners.size() - 1; i >= 0; i--) {
                DownloadListener3 l = listeners.get(i).get();
                if (l == listener) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Runs from the receiver's onReceive on the thread the receiver delivers on. Each known action
     * sets eventId and only the extras that event carries; all other values keep their defaults of
     * 0 or null. An unknown action leaves eventId 0, so live listeners are visited but no method
     * is called.
     */
    static void dispatch(Intent intent) {
        String downloadId = null;
        int progress = 0;
        Uri fileUri = null;
        int errorCode = 0;
        int eventId = 0;
        int installType = 0;

        Bundle bundle = null;
        if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOAD")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            eventId = 1;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONPROGRESSUPDATE")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            progress = bundle.getInt("KEY_PROGRESS", 0);
            eventId = 2;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFINISHED")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            String fileName = bundle.getString("KEY_DOWNLOADFILE_URI");
            // The finished file arrives as a URI string. An empty or missing value leaves fileUri
            // null, and listeners receive that null as is.
            if (!TextUtils.isEmpty(fileName)) {
                fileUri = Uri.parse(fileName);
            }
            eventId = 3;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFAILED")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            errorCode = bundle.getInt("KEY_ERROR_CODE", 0);
            eventId = 4;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADPAUSEED")) {
            downloadId = intent.getExtras().getString("KEY_DOWNLOAD_ID");
            eventId = 5;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADRESUMEED")) {
            downloadId = intent.getExtras().getString("KEY_DOWNLOAD_ID");
            eventId = 6;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADCANCELED")) {
            downloadId = intent.getExtras().getString("KEY_DOWNLOAD_ID");
            eventId = 7;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONSTARTINSTALLAPK")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            // Bundle.getInt without a default returns 0 when KEY_INSTALL_TYPE is absent, and the
            // same holds for the three install events below.
            installType = bundle.getInt("KEY_INSTALL_TYPE");
            eventId = 8;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONINSTALLINGAPK")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            installType = bundle.getInt("KEY_INSTALL_TYPE");
            eventId = 9;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLED")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            installType = bundle.getInt("KEY_INSTALL_TYPE");
            eventId = 10;
        } else if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLFAILED")) {
            bundle = intent.getExtras();
            downloadId = bundle.getString("KEY_DOWNLOAD_ID");
            installType = bundle.getInt("KEY_INSTALL_TYPE");
            eventId = 11;
        }
        synchronized (listeners) {
            purgeCleared();
            // The loop runs over a copy while still holding the lock. Java monitors are reentrant,
            // so a listener that adds or removes itself from its callback on this thread changes
            // the real list without disturbing the iteration.
            for (WeakReference<DownloadListener3> ref : new ArrayList<WeakReference<DownloadListener3>>(listeners)) {
                DownloadListener3 l = ref.get();
                if (l != null) {
                    // Example: an ONDOWNLOADFAILED intent with KEY_ERROR_CODE 5 sets eventId 4, so
                    // each live listener gets onDownloadFailed(id, 5).
                    if (eventId == 1) {
                        l.onDownload(downloadId);
                    } else if (eventId == 2) {
                        l.onProgressUpdate(downloadId, progress);
                    } else if (eventId == 3) {
                        l.onDownloadFinished(downloadId, fileUri);
                    } else if (eventId == 4) {
                        l.onDownloadFailed(downloadId, errorCode);
                    } else if (eventId == 5) {
                        l.onDownloadPaused(downloadId);
                    } else if (eventId == 6) {
                        l.onDownloadResumed(downloadId);
                    } else if (eventId == 7) {
                        l.onDownloadCanceled(downloadId);
                    } else if (eventId == 8) {
                        l.onStartInstall(downloadId, installType);
                    } else if (eventId == 9) {
                        l.onInstalling(downloadId, installType);
                    } else if (eventId == 10) {
                        l.onInstalled(downloadId, installType);
                    } else if (eventId == 11) {
                        l.onInstallFailed(downloadId, installType);
                    }
                }
            }
        }
    }

    /**
     * Walks from the end so that removing index i never shifts an entry not yet checked. With [A,
     * cleared, B], it checks B, removes index 1, then checks A. Callers must already hold the
     * listeners lock.
     */
    private static final void purgeCleared() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            DownloadListener3 l = listeners.get(i).get();
            if (l == null) {
                listeners.remove(i);
            }
        }
    }
}
