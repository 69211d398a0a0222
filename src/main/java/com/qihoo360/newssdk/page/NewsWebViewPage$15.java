/*
 * Click handler that has the web view run its attention action, tagged with the source
 * "guanzhu_zm_top".
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$15 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$15(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        this.page.mWebView.attention("guanzhu_zm_top");
    }
}
