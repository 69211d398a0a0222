package com.qihoo360.newssdk.page;

import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.TempViewListener;

class VideoCoverListener implements TempViewListener
{
    /** The owner. */
    final NewsVideoViewPage owner;

    /**
     * Instantiates a new temp view callback.
     *
     * @param owner the owner
     */
    VideoCoverListener(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTempViewComplete(AdContainerBase localAdView)
    {
        // Kept on the page until onDismiss clears it.
        owner.localAdView = localAdView;
    }

    @Override
    public void onDismiss()
    {
        // The end view is notified only when a player exists. localAdView is cleared either way.
        if (owner.mVideoPlayer != null)
        {
            owner.mPlayEndView.onAdDismiss();
        }
        owner.localAdView = null;
    }

    @Override
    public void onScreenChange()
    {
        if (owner.mVideoPlayer != null)
        {
            owner.mVideoPlayer.handleScreenChange();
        }
    }
}
