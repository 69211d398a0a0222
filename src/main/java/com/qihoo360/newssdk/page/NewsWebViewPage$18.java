/*
 * Share button handler that calls doShare(false) unless isClickTooFast reports a repeated tap.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$18 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$18(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (!this.page.isClickTooFast()) {
            this.page.doShare(false);
        }
    }
}
