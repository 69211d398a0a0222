/*
 * Forwards status results from a request to the container's handler. Each result is wrapped in a
 * what-1 message, so updateZanCaiStatues runs on the handler's thread.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Message;

import java.util.List;

import unnamed.BaseRequest3;
import unnamed.StatusItem;
import unnamed.StatusListener;

/**
 * 点赞
 */
class ContainerChannelMeiNv$WrapperStatusListener implements StatusListener {
    final ContainerChannelMeiNv container;

    ContainerChannelMeiNv$WrapperStatusListener(ContainerChannelMeiNv container) {
        this.container = container;
    }

    @Override
    public void onStatus(BaseRequest3 baseRequest, final List<StatusItem> satus) {
        final Message message = new Message();
        message.what = 1;
        message.obj = satus;
        // The container's mHandler must exist before onStatus is called.
        container.mHandler.sendMessage(message);
    }
}
