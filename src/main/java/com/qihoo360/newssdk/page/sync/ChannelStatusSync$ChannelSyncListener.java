package com.qihoo360.newssdk.page.sync;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

/**
 * Receives the cached templates of a channel on the main thread.
 */
public interface ChannelStatusSync$ChannelSyncListener {
    void onChannelDataReceiver(List<TemplateBase> datas);
}
