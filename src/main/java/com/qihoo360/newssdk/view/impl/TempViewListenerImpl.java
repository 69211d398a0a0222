package com.qihoo360.newssdk.view.impl;

import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.TempViewListener;

/**
 * The pause/cover ad of a list video: keeps the finished ad view on the card until it is
 * dismissed, and follows the player when it changes screen mode.
 */
class TempViewListenerImpl implements TempViewListener {
    final ContainerChannelVideo container;

    TempViewListenerImpl(ContainerChannelVideo container) {
        this.container = container;
    }

    @Override
    public void onTempViewComplete(AdContainerBase adContainer) {
        container.localAdView = adContainer;
    }

    @Override
    public void onDismiss() {
        container.localAdView = null;
        container.isLoadedLocalAd = false;
    }

    @Override
    public void onScreenChange() {
    }
}
