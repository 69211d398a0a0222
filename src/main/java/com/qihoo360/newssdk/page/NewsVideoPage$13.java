package com.qihoo360.newssdk.page;

import unnamed.VideoLoader;

/**
 * Closes the page, then notifies that the video was left.
 */
class NewsVideoPage$13 implements Runnable {

    final NewsVideoPage this$0;

    NewsVideoPage$13(NewsVideoPage newsvideopage) {
        this$0 = newsvideopage;
    }

    public void run() {
        this$0.finish();
        VideoLoader.notifyVideoOut(this$0.mTemplateData, this$0.mVideoInfo);
    }
}
