package com.qihoo360.newssdk.page;

/**
 * Runs shortly after the video page is detached: marks it detached and pauses the video.
 */
class DetachRunnable implements Runnable {
    final NewsVideoViewPage page;

    DetachRunnable(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.mIsAttachedToWindow = false;
        page.doWhenPaused();
    }
}
