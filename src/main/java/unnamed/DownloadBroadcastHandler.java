/*
 * Routes download and install broadcasts to listeners keyed by download id. registerReceiver
 * subscribes one shared DownloadReceiver to twelve actions; each broadcast reaches dispatchIntent,
 * which turns the action into an event code, pulls its extras and calls the matching method on
 * every live listener whose getDownloadId equals the broadcast id. Listeners sit in a static list
 * of weak references that also serves as the lock, pruned of collected entries on each add and
 * dispatch. When no listener matches, five of the events go to SplashDownloadHelper instead. No
 * broadcast arrives until registerReceiver has run.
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
import java.util.Iterator;

public class DownloadBroadcastHandler {

    private final static String tag = DownloadBroadcastHandler.class.getSimpleName();
    /**
     * Weakly held listeners, and the lock for every access to this list; a listener the caller
     * stops referencing can be collected and then gets no more events.
     */
    private final static ArrayList<WeakReference<DownloadListener>> listeners = new ArrayList<WeakReference<DownloadListener>>();
    /**
     * One receiver object for the whole process, so every registerReceiver call registers this
     * same instance.
     */
    private final static BroadcastReceiver receiver = new DownloadReceiver();

    /**
     * Subscribes the shared receiver to the twelve download and install actions on the given
     * context. Any exception during setup is caught and dropped, so the caller gets no sign that
     * registration failed.
     */
    public static final void registerReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOAD");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONPROGRESSUPDATE");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADFINISHED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADFAILED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADPAUSEED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADRESUMEED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADCANCELED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONSTARTINSTALLAPK");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONINSTALLINGAPK");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONAPKINSTALLED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONAPKINSTALLFAILED");
            intentFilter.addAction("ACTION_QIHOO_ADSDK_DOWNLOAD_ONNOAPK");
            // From API 33 the export flag is passed explicitly; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out, and older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Adds a listener once: after pruning, it compares by identity, so the same object added twice
     * is kept once, while two distinct listeners reporting the same download id are both kept and
     * both called.
     */
    public static final void addListener(DownloadListener downloadListener) {
        synchronized (listeners) {
            purgeListeners();
            Iterator<WeakReference<DownloadListener>> it = listeners.iterator();
            while (it.hasNext()) {
                if (it.next().get() == downloadListener) {
                    return;
                }
            }
            // Only a weak reference is stored, so the caller must hold the listener itself for it
            // to keep receiving events.
            listeners.add(new WeakReference(downloadListener));
        }
    }

    /**
     * Decodes a broadcast and delivers it. The action string picks an event code from 1 to 12 and
     * the extras that event needs; any other action leaves code 0 and a null id. Example:
     * ONPROGRESSUPDATE with KEY_DOWNLOAD_ID "a" and KEY_PROGRESS 40 gives code 2, so each live
     * listener reporting id "a" gets onProgressUpdate("a", 40).
     */
    static final void dispatchIntent(Intent intent) {
        int actionType = 0;
        String downloadId = null;
        String path = null;
        int progress = 0;
        int errorCode = 0;
        int type = 0;
        // Each branch reads KEY_DOWNLOAD_ID from these extras; progress and error code default to
        // 0 when their keys are absent.
        Bundle extra = intent.getExtras();
        if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOAD")) {
            actionType = 1;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONPROGRESSUPDATE")) {
            actionType = 2;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
            progress = extra.getInt("KEY_PROGRESS", 0);
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADFINISHED")) {
            actionType = 3;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
            path = extra.getString("KEY_DOWNLOAD_PATH");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADFAILED")) {
            actionType = 4;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
            errorCode = extra.getInt("KEY_ERROR_CODE", 0);
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADPAUSEED")) {
            actionType = 5;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADRESUMEED")) {
            actionType = 6;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADCANCELED")) {
            actionType = 7;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONSTARTINSTALLAPK")) {
            actionType = 8;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONINSTALLINGAPK")) {
            actionType = 9;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONAPKINSTALLED")) {
            actionType = 10;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
            // getInt without a default still returns 0 when the install type key is missing.
            type = extra.getInt("KEY_INSTALL_TYPE");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONAPKINSTALLFAILED")) {
            actionType = 11;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        } else if (intent.getAction().equals("ACTION_QIHOO_ADSDK_DOWNLOAD_ONNOAPK")) {
            actionType = 12;
            downloadId = extra.getString("KEY_DOWNLOAD_ID");
        }
        // Pruning, matching and the listener callbacks all run while this lock is held, so
        // listener methods execute inside it.
        synchronized (listeners) {
            purgeListeners();
            boolean called = false;
            Iterator<WeakReference<DownloadListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<DownloadListener> reference = (WeakReference) it.next();
                DownloadListener listener = reference.get();
                if (listener != null) {
                    // Only listeners whose id equals the broadcast id are called; a null id, as
                    // for an unknown action, matches none.
                    if (downloadId != null && downloadId.equals(listener.getDownloadId())) {
                        // Set on any match, so the fallback below runs only when no live listener
                        // owns this id.
                        called = true;
                        AdLog.printDebug(tag, "1 actionType=" + actionType + " downloadid=" + downloadId);
                        if (actionType == 1) {
                            listener.onDownload(downloadId);
                        } else if (actionType == 2) {
                            listener.onProgressUpdate(downloadId, progress);
                        } else if (actionType == 3) {
                            listener.onDownloadFinished(downloadId, path);
                        } else if (actionType == 4) {
                            listener.onDownloadFailed(downloadId, errorCode);
                        } else if (actionType == 5) {
                            listener.onDownloadPaused(downloadId);
                        } else if (actionType == 6) {
                            listener.onDownloadResumed(downloadId);
                        } else if (actionType == 7) {
                            listener.onDownloadCanceled(downloadId);
                        } else if (actionType == 8) {
                            listener.onStartInstallApk(downloadId);
                        } else if (actionType == 9) {
                            listener.onInstallingApk(downloadId);
                        } else if (actionType == 10) {
                            listener.onApkInstalled(downloadId, type);
                        } else if (actionType == 11) {
                            listener.onApkInstallFailed(downloadId);
                        } else if (actionType == 12) {
                            listener.onNoApk(downloadId);
                        }
                    }
                }
            }
            // 没有匹配的监听者时交给 SplashDownloadHelper 处理
            if (!called) {
                AdLog.printDebug(tag, "2 actionType=" + actionType + " downloadid=" + downloadId);
                // Only start, progress, finish, failure and installed (codes 1 to 4 and 10) have a
                // fallback; pause, resume, cancel and the other install events are dropped when no
                // listener matches.
                if (actionType == 1) {
                    SplashDownloadHelper.onDownloadStart(downloadId);
                } else if (actionType == 2) {
                    SplashDownloadHelper.onDownloadProgress(downloadId, progress);
                } else if (actionType == 3) {
                    SplashDownloadHelper.onDownloadFinish(downloadId, path);
                } else if (actionType == 4) {
                    SplashDownloadHelper.onDownloadFailed(downloadId, errorCode);
                } else if (actionType == 10) {
                    SplashDownloadHelper.onInstallComplete(downloadId, type);
                }
            }
        }
    }

    /**
     * Drops references whose listener has been collected; both callers run this inside the list
     * lock, and dispatch still checks for null since collection can happen after pruning.
     */
    private static final void purgeListeners() {
        Iterator<WeakReference<DownloadListener>> it = listeners.iterator();
        while (it.hasNext()) {
            if (((DownloadListener) ((WeakReference) it.next()).get()) == null) {
                it.remove();
            }
        }
    }
}
