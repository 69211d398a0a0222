package com.qihoo360.newssdk.page;

/**
 * Loads the video info a moment after the page opens off Wi-Fi, so the network check and its
 * prompt come after the page is shown.
 */
class DelayedLoadRunnable implements Runnable {
    final NewsVideoViewPage page;

    DelayedLoadRunnable(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadVideoInfoWithNetCheck();
    }
}
