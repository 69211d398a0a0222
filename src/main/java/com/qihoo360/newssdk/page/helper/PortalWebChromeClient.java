/*
 * Forwards non-empty console messages to the portal and refreshes its theme whenever a page title
 * arrives. It also drives the portal's progress bar: the bar is attached to the root while loading
 * and fades out over 600 ms at 100, after which ProgressAnimationListener removes it.
 */
package com.qihoo360.newssdk.page.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.qihoo.webkit.ConsoleMessage;
import com.qihoo.webkit.WebView;

import unnamed.BaseWebChromeClient;

class PortalWebChromeClient extends BaseWebChromeClient {
    /**
     * Package-visible so that ProgressAnimationListener can reach the portal's progress bar and
     * root.
     */
    final NewsPortalWebview portal;

    PortalWebChromeClient(NewsPortalWebview portal) {
        this.portal = portal;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        if (!TextUtils.isEmpty(message)) {
            portal.handleMessage(message);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress < 100) {
            // The parent check adds the bar only once across repeated progress callbacks, and adds
            // it again on a later load after the fade listener has removed it.
            if (portal.mProgressBar.getParent() == null) {
                portal.mRoot.addView(portal.mProgressBar);
            }
        }

        portal.mProgressBar.setProgress(newProgress);
        if (NewsPortalWebview.DEBUG) Log.d("NewsPortalWebview", "progress === " + newProgress);
        if (newProgress >= 100) {
            portal.mProgressBar.setProgress(100);
            AlphaAnimation anim = new AlphaAnimation(1.00f, 0.00f);
            anim.setDuration(600);
            // Fill-after keeps the bar fully transparent from the end of the fade until it is
            // removed from the root.
            anim.setFillAfter(true);
            portal.mProgressBar.startAnimation(anim);
            anim.setAnimationListener(new ProgressAnimationListener(this));
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        portal.updateWebViewTheme();
    }
}
