/*
 * Click handler that has the page's web view run its attention action, tagged with the source
 * "t_detail_titlebar".
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$12 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$12(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        this.page.mWebView.attention("t_detail_titlebar");
    }
}
