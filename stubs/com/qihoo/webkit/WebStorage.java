// Stand-in for com.qihoo.webkit.WebStorage: the pages' stored data, in the system WebStorage.
package com.qihoo.webkit;

public class WebStorage {
    public interface QuotaUpdater extends android.webkit.WebStorage.QuotaUpdater {
    }

    private static WebStorage sInstance;

    public static synchronized WebStorage getInstance() {
        if (sInstance == null) {
            sInstance = new WebStorage();
        }
        return sInstance;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
