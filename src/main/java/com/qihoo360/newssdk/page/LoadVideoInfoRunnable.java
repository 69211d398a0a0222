/*
 * A task that, when run, asks the page to load video info through its network-checking loader.
 */
package com.qihoo360.newssdk.page;

class LoadVideoInfoRunnable implements Runnable {
    final NewsVideoPage page;

    LoadVideoInfoRunnable(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadVideoInfoWithNetCheck();
    }
}
