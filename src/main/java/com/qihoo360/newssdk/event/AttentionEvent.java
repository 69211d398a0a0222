package com.qihoo360.newssdk.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import unnamed.SdkParams;

/**
 * Local broadcast telling that a media account was followed (state 1) or unfollowed (state 0).
 * Each new follow also counts towards the red dot on the media channel until it is cleared.
 */
public class AttentionEvent extends BroadcastReceiver {

    public static final String ACTION = "com.qihoo.newssdk.action.attention";

    private static final String EXTRA_NAME = "mediaName";
    private static final String EXTRA_ID = "mediaId";
    private static final String EXTRA_STATE = "attentionState";

    private static int mediaNewAttentionNum = 0;

    public static void sendEvent(String mediaName, String mediaId, int attentionState) {
        if (attentionState == 1) {
            synchronized (AttentionEvent.class) {
                mediaNewAttentionNum++;
            }
        }
        Context context = SdkParams.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_NAME, mediaName);
        intent.putExtra(EXTRA_ID, mediaId);
        intent.putExtra(EXTRA_STATE, attentionState);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static synchronized boolean isShowMediaRedDot() {
        return mediaNewAttentionNum > 0;
    }

    public static synchronized void clearMediaNewAttentionNum() {
        mediaNewAttentionNum = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        onAttentionChanged(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ID),
                intent.getIntExtra(EXTRA_STATE, -1));
    }

    public void onAttentionChanged(String mediaName, String mediaId, int attentionState) {
    }
}
