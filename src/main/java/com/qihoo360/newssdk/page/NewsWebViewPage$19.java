/*
 * Runnable that, when run, sets the page's mIsCommentState back to false; whoever posts it decides
 * when.
 */
package com.qihoo360.newssdk.page;

class NewsWebViewPage$19 implements Runnable {
    final NewsWebViewPage page;

    NewsWebViewPage$19(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void run() {
        this.page.mIsCommentState = false;
    }
}
