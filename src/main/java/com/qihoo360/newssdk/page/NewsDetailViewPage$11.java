/*
 * Click handler for one bottom recommendation word. It passes the word in a Bundle to the SDK's
 * web-view config handler, then reports the click.
 */
package com.qihoo360.newssdk.page;

import android.os.Bundle;
import android.view.View;

import unnamed.ActionCallback4;
import unnamed.DottingUtil;
import unnamed.SdkParams;

class NewsDetailViewPage$11 implements View.OnClickListener {
    final NewsDetailViewPage page;
    final String word;

    NewsDetailViewPage$11(NewsDetailViewPage newsDetailViewPage, String str) {
        this.page = newsDetailViewPage;
        this.word = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActionCallback4 webViewConfig = SdkParams.getWebViewConfig();
        // With no web-view config set, the click does nothing and no statistics event is sent.
        if (webViewConfig != null) {
            Bundle bundle = new Bundle();
            bundle.putString("param_search_word", this.word);
            // The page itself is passed as the first argument, with the word under
            // "param_search_word", so the handler knows which detail page asked for the search.
            webViewConfig.handle(this.page, "event_click_detail_bottom_search", bundle);
            DottingUtil.reportEventWithParams(this.page.getContext(), "newsdtl_btmword_clk", null);
        }
    }
}
