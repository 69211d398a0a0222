/*
 * Dismisses the attention popup only if it exists and is currently showing, so running it again
 * has no further effect.
 */
package com.qihoo360.newssdk.page;

class NewsWebViewPage$22 implements Runnable {
    final NewsWebViewPage page;

    NewsWebViewPage$22(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void run() {
        if (this.page.mAttentionPopWindow != null && this.page.mAttentionPopWindow.isShowing()) {
            this.page.mAttentionPopWindow.dismiss();
        }
    }
}
