/*
 * Callback through which TabStatusSync passes a listener the selected tab index, channel and
 * ChannelInfo.
 */
package com.qihoo360.newssdk.page.sync;

import unnamed.ChannelInfo;

public interface TabControlInterface {
    void onTabSelected(int index, String channel, ChannelInfo channelThemeTemplate);
}
