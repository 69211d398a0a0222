/*
 * When run, hides the status bar around the display cutout for the owner's activity, applies the
 * theme for the current scene, and then calls the owner's resume routine. Theming happens before
 * that routine runs.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.utils.ViewUtils;

import unnamed.Logger2;
import unnamed.SdkParams;

class AttachWindowTask implements Runnable
{
    /** The owner. */
    final NewsVideoViewPage owner;
    
    /**
     * Instantiates a new attach window task.
     *
     * @param owner the owner
     */
    AttachWindowTask(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }


    @Override
    public void run()
    {
        // The provider is checked first because it may be absent, and it is dereferenced only for
        // logging.
        if (SdkParams.getLoginProvider() != null)
        {
          Logger2.logWithFlag("NewsVideoViewPage", "attachwin delay", SdkParams.getLoginProvider().isStatusBarHidden());
        }
        ViewUtils.hideStatusBarFitCutout(owner.mActivity);
        
        // Without scene data, the theme falls back to scene 0 and subscene 0.
        if(owner.sceneCommData != null)
        {
          owner.updateTheme(owner.sceneCommData.scene, owner.sceneCommData.subscene);
        }
        else
        {
          owner.updateTheme(0, 0);
        }
        owner.doWhenResume();
        
        
    }
}
