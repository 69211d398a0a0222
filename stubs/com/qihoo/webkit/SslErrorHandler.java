// Stand-in for com.qihoo.webkit.SslErrorHandler: goes on with or cancels a load that had an SSL error.
package com.qihoo.webkit;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler mHandler;

    SslErrorHandler(android.webkit.SslErrorHandler handler) {
        mHandler = handler;
    }

    public void proceed() {
        mHandler.proceed();
    }

    public void cancel() {
        mHandler.cancel();
    }
}
