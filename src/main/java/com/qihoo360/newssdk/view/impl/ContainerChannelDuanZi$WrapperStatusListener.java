/*
 * Forwards each status result to the container's mHandler as a what-1 message, so
 * updateZanCaiStatues runs on the handler's thread instead of the caller's.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Message;

import java.util.List;

import unnamed.BaseRequest3;
import unnamed.StatusItem;
import unnamed.StatusListener;

class ContainerChannelDuanZi$WrapperStatusListener implements StatusListener {
    final ContainerChannelDuanZi this$0;

    ContainerChannelDuanZi$WrapperStatusListener(ContainerChannelDuanZi container) {
        this.this$0 = container;
    }

    @Override
    public void onStatus(BaseRequest3 request, List<StatusItem> statusList) {
        Message message = new Message();
        message.what = 1;
        message.obj = statusList;
        this.this$0.mHandler.sendMessage(message);
    }
}
