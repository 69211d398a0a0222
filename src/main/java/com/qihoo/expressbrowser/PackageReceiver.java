/*
 * Listens for package install and removal broadcasts and acts only when the affected package is
 * one of the names in packageNames. On install it marks the package as installed in
 * PackageStateManager. If net guard is enabled in AppConfig, or the pay manager reports itself
 * available, it then clears the pay manager, initialises it again and sets mode 3. On removal it
 * resets the stored package state, clears the pay manager and sets the running flag in AppConfig
 * to false.
 */
package com.qihoo.expressbrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.NetGuardPayManager;
import unnamed.PackageStateManager;

public class PackageReceiver extends BroadcastReceiver {
    /**
     * Compared exactly against the text after the "package:" prefix, so any name not in this array
     * is ignored.
     */
    public static final String[] packageNames = {
            "com.qihoo360.mobilesafe",
            "com.qihoo360.mobilesafe_meizu",
            "com.qihoo360.mobilesafe_mtk6573",
            "com.qihoo360.mobilesafe_lenovo"
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is ignored without any work.
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.debug("w.w", "action=" + action);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (isTargetPackage(intent.getDataString())) {
                PackageStateManager.getInstance(context).setInstalled(true);
                if (AppConfig.netGuardEnabled || NetGuardPayManager.getInstance().isAvailable(context)) {
                    // The manager is cleared first and then reinitialised with the application
                    // context, because the receiver's own context is only valid during onReceive.
                    NetGuardPayManager.getInstance().clear();
                    NetGuardPayManager.getInstance().init(context.getApplicationContext(), -1);
                    NetGuardPayManager.getInstance().setMode(3);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (isTargetPackage(intent.getDataString())) {
                PackageStateManager.getInstance(context).reset();
                NetGuardPayManager.getInstance().clear();
                // This is a static flag, so the change is seen by all code in the process that
                // reads AppConfig.
                AppConfig.netGuardRunning = false;
            }
        }
    }

    private boolean isTargetPackage(String data) {
        // The data string has the form "package:name". For example, "package:x" is cut to "x",
        // which must then equal a listed name. Null, empty or prefix-less data returns false.
        if (!TextUtils.isEmpty(data) && data.startsWith("package:")) {
            String target = data.substring("package:".length());
            for (String packageName : packageNames) {
                if (packageName.equals(target)) {
                    return true;
                }
            }
        }
        return false;
    }

}
