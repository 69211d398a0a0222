// Stand-in for com.qihoo.webkit.HttpAuthHandler: answers an HTTP authentication request.
package com.qihoo.webkit;

public class HttpAuthHandler {
    private final android.webkit.HttpAuthHandler mHandler;

    HttpAuthHandler(android.webkit.HttpAuthHandler handler) {
        mHandler = handler;
    }

    public boolean useHttpAuthUsernamePassword() {
        return mHandler.useHttpAuthUsernamePassword();
    }

    public void cancel() {
        mHandler.cancel();
    }

    public void proceed(String username, String password) {
        mHandler.proceed(username, password);
    }
}
