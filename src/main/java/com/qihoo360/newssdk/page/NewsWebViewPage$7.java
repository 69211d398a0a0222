/*
 * Share handler that calls doShare(true), which is the only difference from the other share
 * button, and ignores rapid repeated taps.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$7 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$7(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (!this.page.isClickTooFast()) {
            this.page.doShare(true);
        }
    }
}
