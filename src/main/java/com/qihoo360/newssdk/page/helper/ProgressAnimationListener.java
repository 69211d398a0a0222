/*
 * Removes the portal's progress bar from the root once its fade-out ends, so PortalWebChromeClient
 * can attach it again on the next load; start and repeat events are ignored.
 */
package com.qihoo360.newssdk.page.helper;

import android.view.animation.Animation;

class ProgressAnimationListener implements Animation.AnimationListener {
    private final PortalWebChromeClient chromeClient;

    ProgressAnimationListener(PortalWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        if (chromeClient.portal.mProgressBar != null) {
            chromeClient.portal.mRoot.removeView(chromeClient.portal.mProgressBar);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
