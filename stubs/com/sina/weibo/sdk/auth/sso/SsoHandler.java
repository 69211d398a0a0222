// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler: signs in through the Weibo app. The Weibo app
// and its service are absent, so every sign-in fails.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("not_installed", "Weibo is not installed"));
        }
    }

    /** No sign-in is ever pending, so no result is awaited. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
