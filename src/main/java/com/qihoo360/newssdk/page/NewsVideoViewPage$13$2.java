/*
 * Posted from onProgressChange once progress passes 30. If the ad view still exists, it allows
 * business content and refreshes the view.
 */
package com.qihoo360.newssdk.page;

class NewsVideoViewPage$13$2 implements Runnable {
    final NewsVideoViewPage$13 parent;

    NewsVideoViewPage$13$2(NewsVideoViewPage$13 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.page.mVpAdView != null) {
            this.parent.page.mVpAdView.setCanShowBusiness(true);
            this.parent.page.mVpAdView.refresh();
        }
    }
}
