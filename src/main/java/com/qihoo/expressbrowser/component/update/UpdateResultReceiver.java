package com.qihoo.expressbrowser.component.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import unnamed.Logger;

public class UpdateResultReceiver extends ResultReceiver {
    private Activity activity;

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        Logger.w("UPDATE", "-------------UpdateResultReceiver.onReceiveResult()    resultCode : " + resultCode);
        // Any nonzero code starts an automatic (non-manual) check, and 0 does nothing.
        if (resultCode != 0) {
            new UpdateManager(activity, false).startCheck();
        }
    }

    /**
     * With a null Handler, onReceiveResult runs on the thread that sends the result. The activity
     * is the one the update check reports to.
     */
    protected UpdateResultReceiver(Activity activity) {
        super((Handler) null);
        this.activity = activity;
    }
}
