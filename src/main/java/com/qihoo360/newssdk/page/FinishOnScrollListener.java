/*
 * Finishes the image page when a scroll ends with the content gone; location changes are ignored.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollStateListener;

/**
 * 下滑finish页面
 */
class FinishOnScrollListener implements ScrollStateListener {

    final NewsImagePage page;

    FinishOnScrollListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onLocationChange(int locationX, int locationY) {
    }

    @Override
    public void onFinishScroll(boolean disappeared) {
        if (disappeared) {
            page.finish();
        }
    }

}
