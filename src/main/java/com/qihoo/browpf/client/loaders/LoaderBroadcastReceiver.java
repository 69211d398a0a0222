/*
 * Base receiver that sends every broadcast straight to the abstract onReceiveImpl, so each
 * subclass puts its handling there instead of overriding onReceive.
 */
package com.qihoo.browpf.client.loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class LoaderBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveImpl(context, intent);
    }

    /**
     * 最后执行onReceive的地方
     */
    protected abstract void onReceiveImpl(Context context, Intent intent);
}
