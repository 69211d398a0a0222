package com.qihoo.expressbrowser.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * From Android 7.0 on, manifest receivers no longer get implicit broadcasts such as
 * CONNECTIVITY_ACTION. This receiver is registered at run time and sends each broadcast on,
 * explicitly, to the receiver classes added with addAction.
 */
public class NougatCompatReceiver extends BroadcastReceiver {
    private final List<String> receivers = new ArrayList<String>();

    /** @param receiverClassName the class name of a receiver of this package */
    public void addAction(String receiverClassName) {
        if (receiverClassName != null && !receivers.contains(receiverClassName)) {
            receivers.add(receiverClassName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A copy sent on below names its receiver class; it is not sent on again.
        if (intent.getComponent() != null) {
            return;
        }
        for (String name : receivers) {
            Intent forward = new Intent(intent);
            forward.setClassName(context.getPackageName(), name);
            context.sendBroadcast(forward);
        }
    }
}
