package com.qihoo.expressbrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;

/**
 * 当按下home后的回调
 */
public class BrowserApplication$ClickHomeReceiver extends BroadcastReceiver {
    final BrowserApplication browserApp;

    public BrowserApplication$ClickHomeReceiver(BrowserApplication app) {
        this.browserApp = app;
    }

    @Override
    public void onReceive(android.content.Context contextValue, android.content.Intent intentValue) {
        // Any exception is caught so a malformed intent cannot crash the process.
        try {
            String systemDialog = Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
            String intentActionValue = intentValue.getAction();
            // Only a close-system-dialogs broadcast whose reason extra is "homekey" finishes the
            // news lock screen activity.
            if (systemDialog.equals(intentActionValue)) {
                String reason = "reason";
                String value = intentValue.getStringExtra(reason);
                boolean empty = TextUtils.isEmpty(value);
                if (!empty) {
                    String homekey = "homekey";
                    boolean equal = value.equals(homekey);
                    if (equal) {
                        NewsScreenLockActivity.finishInstance();
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
