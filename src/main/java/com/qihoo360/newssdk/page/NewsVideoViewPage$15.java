/*
 * When run, closes the page and then calls VideoLoader.notifyVideoOut with the page's template and
 * video info.
 */
package com.qihoo360.newssdk.page;

import unnamed.VideoLoader;

class NewsVideoViewPage$15 implements Runnable {
    final NewsVideoViewPage page;

    NewsVideoViewPage$15(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.finish();
        VideoLoader.notifyVideoOut(this.page.mTemplateData, this.page.mVideoInfo);
    }
}
