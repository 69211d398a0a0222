/*
 * Delivers like/dislike status lists to the container on the handler's thread. The container is
 * held weakly, so messages that arrive after it has been collected are dropped.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 点赞
 */
class ContainerChannelMeiNv$NewsHandler extends Handler {
    WeakReference<ContainerChannelMeiNv> containerRef;

    public ContainerChannelMeiNv$NewsHandler(ContainerChannelMeiNv container) {
        containerRef = new WeakReference<ContainerChannelMeiNv>(container);
    }

    @Override
    public void handleMessage(Message msg) {
        ContainerChannelMeiNv container = containerRef.get();
        if (container != null) {
            switch (msg.what) {
                // Only what 1 is handled; its obj is passed to updateZanCaiStatues as a List.
                case 1:
                    container.updateZanCaiStatues((List) msg.obj);
                    break;
            }
        }
    }
}
