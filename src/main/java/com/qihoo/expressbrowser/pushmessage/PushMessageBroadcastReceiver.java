/*
 * Receives broadcasts and, only for the push-message action, passes the context to the shared
 * dispatcher; all other actions are ignored.
 */
package com.qihoo.expressbrowser.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PushMessageDispatcher;

public class PushMessageBroadcastReceiver extends BroadcastReceiver{
  @Override
  public void onReceive(final Context context, final Intent intent) {
    String action = intent.getAction();
    if (action.equals("com.qihoo.expressbrowser.action.pushmessage")) {
      PushMessageDispatcher.getInstance().handlePushMessage(context);
    }
  }
}
