/*
 * Counterpart of the attach task: logs the status-bar state, restores the bar when allowed, then
 * calls the owner's pause routine.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.utils.ViewUtils;

import unnamed.Logger2;
import unnamed.SdkParams;

class DetachWindowTask implements Runnable
{
    /** The owner. */
    final NewsVideoViewPage owner;

    DetachWindowTask(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (SdkParams.getLoginProvider() != null)
        {
          Logger2.logWithFlag("NewsVideoViewPage", "detachwin delay", SdkParams.getLoginProvider().isStatusBarHidden());
        }
        // The bar is restored unless the login provider reports it as hidden.
        if(SdkParams.getLoginProvider() == null || !SdkParams.getLoginProvider().isStatusBarHidden())
            ViewUtils.showStatusBarFitCutout(owner.mActivity);
        // The pause routine runs whether or not the bar was restored.
        owner.doWhenPaused();
    }
}
