/*
 * Back button handler: goBack() is tried first, and only when it returns false does the page run
 * its normal back-press handling.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$6 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$6(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (!this.page.goBack()) {
            this.page.onBackPressed();
        }
    }
}
