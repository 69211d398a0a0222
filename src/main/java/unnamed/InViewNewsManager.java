/*
 * Runs a broadcast request and reply for showing a news item inside a view. registerReceiver
 * subscribes a receiver to the show action, guarded by a permission built from the package name
 * plus a suffix. Each request is offered to the weakly held NewsShowListeners in registration
 * order until one accepts it. A reply broadcast then reports the id and whether it was shown. All
 * access to the listener list synchronizes on the list itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InViewNewsManager {

    private static final boolean debug = SdkParams.isDebug();
    /**
     * Weak references mean registering does not keep a listener alive. Cleared entries are pruned
     * on each register and dispatch.
     */
    private static final ArrayList<WeakReference<NewsShowListener>> listeners = new ArrayList<WeakReference<NewsShowListener>>();
    private static final BroadcastReceiver receiver = new NewsBroadcastReceiver();

    public static void registerReceiver(Context context) {
        // Any failure to register is swallowed, leaving the receiver unregistered with no signal
        // to the caller.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW");
            context.registerReceiver(receiver, intentFilter, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix, null);
        } catch (Exception e) {
        }
    }

    public static void registerNewsListener(NewsShowListener listener) {
        synchronized (listeners) {
            pruneListeners();
            // Duplicates are detected by identity, so registering the same instance twice keeps a
            // single entry.
            for (WeakReference<NewsShowListener> ref : listeners) {
                NewsShowListener cur = ref.get();
                if (cur == listener) return;
            }
            listeners.add(new WeakReference<NewsShowListener>(listener));
        }
    }

    /**
     * The intent must carry an action. For the show action it must also carry extras holding the
     * id and the JSON.
     */
    static final void dispatchShowNews(Intent intent) {
        boolean showed = false;
        long taskId = 0L;
        boolean isCorrectAction = false;
        Bundle extras = intent.getExtras();

        String newsJson = null;
        // For any other action no listener is asked, and the reply still goes out with id 0 and
        // false.
        if (intent.getAction().equals("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW")) {
            isCorrectAction = true;
            taskId = extras.getLong("KEY_NEWS_ID");
            newsJson = extras.getString("KEY_NEWS_JSON_STR");
        }

        synchronized (listeners) {
            pruneListeners();
            int listenerCount = listeners.size();
            // The first listener that returns true wins and later ones are not asked. If none
            // accept, showed stays false.
            for (int i = 0; i < listenerCount; i++) {
                WeakReference<NewsShowListener> ref = listeners.get(i);
                NewsShowListener listener = ref.get();
                if (listener == null) continue;
                if (isCorrectAction) {
                    boolean ret = listener.showNews(taskId, newsJson);
                    if (debug) {
                        Log.d("InViewNewsManager", "taskId:" + taskId + " bShowed:" + ret);
                    }
                    if (ret) {
                        showed = true;
                        break;
                    }
                }
            }
        }

        // The reply is always built, including when no listener exists.
        Intent sendIntent = new Intent("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_SHOW");
        Bundle sendBundle = new Bundle();
        sendBundle.putLong("KEY_NEWS_ID", taskId);
        sendBundle.putBoolean("KEY_NEWS_RET", showed);
        sendIntent.putExtras(sendBundle);

        Context globalContext = SdkParams.getContext();
        // Without a global context the reply is dropped silently.
        if (globalContext != null) {
            globalContext.sendBroadcast(sendIntent, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
        }
    }

    private static final void pruneListeners() {
        // Walking backward keeps the indices of entries not yet visited stable while entries are
        // removed.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            WeakReference<NewsShowListener> ref = listeners.get(i);
            NewsShowListener listener = ref.get();
            if (listener == null) {
                listeners.remove(i);
            }
        }
    }
}
