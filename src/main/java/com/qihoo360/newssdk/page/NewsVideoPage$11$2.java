/*
 * Runs on the page's handler to let the ad view show business content and then refresh it. It does
 * nothing when the page has no ad view.
 */
package com.qihoo360.newssdk.page;

class NewsVideoPage$11$2 implements Runnable {

    final NewsVideoPage$11 listener;

    NewsVideoPage$11$2(NewsVideoPage$11 outer) {
        listener = outer;
    }

    public void run() {
        if (listener.page.mVpAdView != null) {
            listener.page.mVpAdView.setCanShowBusiness(true);
            listener.page.mVpAdView.refresh();
        }
    }
}
