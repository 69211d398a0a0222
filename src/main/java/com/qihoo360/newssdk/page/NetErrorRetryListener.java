package com.qihoo360.newssdk.page;

import android.view.View;
import android.widget.Toast;

import unnamed.NetworkUtils3;
import unnamed.StringResources;

class NetErrorRetryListener implements View.OnClickListener
{
    /** The owner. */
    final NewsVideoViewPage owner;

    /**
     * Instantiates a new retry click listener.
     *
     * @param owner the owner
     */
    NetErrorRetryListener(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Without a network it only shows a toast and leaves pull-load unchanged.
        if (!NetworkUtils3.isNetworkAvailable(owner.mActivity))
        {
            Toast.makeText(owner.mActivity, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Reloads with the stored retry data and template, then turns pull-load back on.
            owner.loadVideoInfo(owner.retryData, owner.retryTempLate, false);
            owner.mListView.setPullLoadEnable(true);
        }
    }
}
