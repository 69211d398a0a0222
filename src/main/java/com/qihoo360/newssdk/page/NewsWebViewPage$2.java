/*
 * Reload handler for the page's web view; the null check turns a tap made before the view exists
 * into a no-op.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$2 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$2(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (this.page.mWebView != null) {
            this.page.mWebView.reload();
        }
    }
}
