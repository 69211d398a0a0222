/*
 * Sends the page's share action with a source tag that depends on whether the click came from
 * full-screen mode.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.ClickStateListener;

class ShareClickListener implements ClickStateListener
{
    /** The owner. */
    final NewsVideoViewPage owner;

    /**
     * Instantiates a new share click listener.
     *
     * @param owner the owner
     */
    ShareClickListener(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view, boolean isFullScreen)
    {
        // For example, a full-screen click passes "detail_video_more_fullscreen", and any other
        // click passes "detail_video_more".
        if (isFullScreen)
        {
            owner.doShare("detail_video_more_fullscreen");
        }
        else
        {
            owner.doShare("detail_video_more");
        }
    }
}
