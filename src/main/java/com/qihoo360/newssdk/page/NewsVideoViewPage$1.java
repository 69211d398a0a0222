/*
 * Runnable that, when run, passes the page's activity to ViewUtils.hideStatusBarFitCutout to hide
 * its status bar.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.utils.ViewUtils;

class NewsVideoViewPage$1 implements Runnable {
    final NewsVideoViewPage page;

    NewsVideoViewPage$1(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ViewUtils.hideStatusBarFitCutout(page.mActivity);
    }
}
