package com.qihoo360.newssdk.page;

/**
 * Runs shortly after the video page is attached: marks it attached and resumes it.
 */
class AttachRunnable implements Runnable {
    final NewsVideoViewPage page;

    AttachRunnable(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.mIsAttachedToWindow = true;
        page.doWhenResume();
    }
}
