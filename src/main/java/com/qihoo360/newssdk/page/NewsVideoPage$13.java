/*
 * Closes the page, then notifies VideoLoader with the page's template data and video info.
 */
package com.qihoo360.newssdk.page;

import unnamed.VideoLoader;

class NewsVideoPage$13 implements Runnable {

    final NewsVideoPage page;

    NewsVideoPage$13(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    public void run() {
        page.finish();
        VideoLoader.notifyVideoOut(page.mTemplateData, page.mVideoInfo);
    }
}
