package com.qihoo360.newssdk.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import unnamed.SdkParams;

/**
 * Local broadcast telling that the comment count of a news item (by uniqueid) changed.
 * Receivers register for ACTION and override onCommentChanged.
 */
public class CommentEvent extends BroadcastReceiver {

    public static final String ACTION = "com.qihoo.detai.action";

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_CMT_NUM = "cmtNum";

    public String id;
    public int cmtNum;

    public static void sendEvent(String id, int cmtNum) {
        Context context = SdkParams.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CMT_NUM, cmtNum);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        CommentEvent event = new CommentEvent();
        event.id = intent.getStringExtra(EXTRA_ID);
        event.cmtNum = intent.getIntExtra(EXTRA_CMT_NUM, -1);
        onCommentChanged(event);
    }

    public void onCommentChanged(CommentEvent event) {
    }
}
