/*
 * Delivers zan and cai status lists to the container on the handler's thread. A message with what
 * 1 carries the list in obj and goes to updateZanCaiStatues; other codes are ignored.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class ContainerChannelDuanZi$NewsHandler extends Handler {
    /**
     * The container is held weakly so a pending message does not keep it alive; once it has been
     * collected, incoming messages are dropped.
     */
    WeakReference<ContainerChannelDuanZi> mContainerNews14;

    public ContainerChannelDuanZi$NewsHandler(ContainerChannelDuanZi container) {
        this.mContainerNews14 = new WeakReference<>(container);
    }

    @Override
    public void handleMessage(Message msg) {
        ContainerChannelDuanZi container = this.mContainerNews14.get();
        if (container != null) {
            switch (msg.what) {
                default:
                    break;
                case 1:
                    container.updateZanCaiStatues((List) msg.obj);
                    break;
            }
        }
    }
}
