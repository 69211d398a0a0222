/*
 * Listens for the end of a scroll gesture and, when the flag reports completion, closes the page
 * with no exit animation.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollFinishListener;

class NewsVideoPage$1 implements ScrollFinishListener {

    final NewsVideoPage page;

    NewsVideoPage$1(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    public void onScrollFinish(boolean flag) {
        if (flag) {
            page.finish();
            page.overridePendingTransition(0, 0);
        }
    }
}
