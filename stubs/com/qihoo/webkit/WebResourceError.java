// Stand-in for com.qihoo.webkit.WebResourceError: why a load failed.
package com.qihoo.webkit;

public class WebResourceError {
    private final int mErrorCode;
    private final CharSequence mDescription;

    WebResourceError(int errorCode, CharSequence description) {
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public CharSequence getDescription() {
        return mDescription;
    }
}
