// Stand-in for com.qihoo.webkit.CookieSyncManager: writes the cookies out, through the system CookieSyncManager.
package com.qihoo.webkit;

import android.content.Context;

@SuppressWarnings("deprecation")
public class CookieSyncManager {
    private static CookieSyncManager sInstance;

    private final android.webkit.CookieSyncManager mManager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        mManager = manager;
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
        return sInstance;
    }

    public void sync() {
        mManager.sync();
    }

    public void startSync() {
        mManager.startSync();
    }

    public void stopSync() {
        mManager.stopSync();
    }
}
