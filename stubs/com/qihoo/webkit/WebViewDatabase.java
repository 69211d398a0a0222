// Stand-in for com.qihoo.webkit.WebViewDatabase: saved form data and passwords, in the system WebViewDatabase.
package com.qihoo.webkit;

import android.content.Context;

@SuppressWarnings("deprecation")
public class WebViewDatabase {
    private static WebViewDatabase sInstance;

    private final android.webkit.WebViewDatabase mDatabase;

    private WebViewDatabase(android.webkit.WebViewDatabase database) {
        mDatabase = database;
    }

    public static synchronized WebViewDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebViewDatabase(android.webkit.WebViewDatabase.getInstance(context));
        }
        return sInstance;
    }

    public void clearUsernamePassword() {
        mDatabase.clearUsernamePassword();
    }

    public void clearHttpAuthUsernamePassword() {
        mDatabase.clearHttpAuthUsernamePassword();
    }

    public void clearFormData() {
        mDatabase.clearFormData();
    }
}
