/*
 * Closes a floating window when run, but skips it if the shared activity is already finishing, so
 * a delayed post cannot touch a window that is being torn down.
 */
package com.qihoo360.newssdk.page.helper;

import unnamed.FloatWindow;

class DismissRunnable implements Runnable {
    private final NewsPortalWebview portal;
    private final FloatWindow window;

    DismissRunnable(NewsPortalWebview portal, FloatWindow window) {
        this.portal = portal;
        this.window = window;
    }

    @Override
    public void run() {
        if (!NewsPortalWebview.mActivity.isFinishing()) {
            this.window.dismiss();
        }
    }
}
