package com.qihoo360.newssdk.page.sync;

/**
 * Called by SceneStatusSync for the view registered under a scene pair.
 */
public interface SceneControlInterface {
    boolean canJumpToChannel(String channel);

    void jumpToTop(boolean needRefresh);

    void jumpToTopInner(String channel, boolean needRefresh);

    void jumpToChannelTop(String channel, boolean needRefresh);

    void jumpToChannelInner(String channel, boolean needRefresh);
}
