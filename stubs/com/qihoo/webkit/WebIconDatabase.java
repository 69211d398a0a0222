// Stand-in for com.qihoo.webkit.WebIconDatabase: the kernel's favicon store. The system web view
// hands icons to onReceivedIcon and keeps no store, so there is nothing to open or close here.
package com.qihoo.webkit;

public class WebIconDatabase {
    private static WebIconDatabase sInstance;

    public static synchronized WebIconDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new WebIconDatabase();
        }
        return sInstance;
    }

    public void close() {
    }
}
