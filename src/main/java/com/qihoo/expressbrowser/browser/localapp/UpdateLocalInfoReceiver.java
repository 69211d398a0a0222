package com.qihoo.expressbrowser.browser.localapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches apps being installed. An intent kept under a package name (for example the link that
 * needed the Xunlei app) is started once that package is installed.
 */
public class UpdateLocalInfoReceiver extends BroadcastReceiver {
    public static final Map<String, Intent> pendingIntents = new HashMap<String, Intent>();
    public static final Map<String, Intent> pendingLaunchIntents = new HashMap<String, Intent>();

    private static UpdateLocalInfoReceiver instance;

    public static void register(Context context) {
        if (instance != null || context == null) {
            return;
        }
        instance = new UpdateLocalInfoReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(instance, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        Intent pending = pendingIntents.remove(packageName);
        Intent launch = pendingLaunchIntents.remove(packageName);
        if (pending == null) {
            pending = launch;
        }
        if (pending != null) {
            pending.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(pending);
            } catch (Exception e) {
                // the new app does not take this intent
            }
        }
    }
}
