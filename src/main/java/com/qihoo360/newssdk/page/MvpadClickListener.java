package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.Logger2;

/**
 * Only logs the click. It has no other effect on the page.
 */
class MvpadClickListener implements View.OnClickListener
{
    /** The owner. */
    final NewsVideoViewPage owner;

    /**
     * Instantiates a new mvpad click listener.
     *
     * @param owner the owner
     */
    MvpadClickListener(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Logger2.log("NewsVideoViewPage", "mvpadView Click");
    }

}
