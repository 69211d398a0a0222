/*
 * Handles web messages of the form "$setCommentbarVisiable:<value>" and returns false for null or
 * any other message.
 */
package com.qihoo360.newssdk.page;

import com.qihoo.webkit.WebView;

import unnamed.SdkParams;
import unnamed.WebMessageHandler;

class NewsWebViewPage$3 implements WebMessageHandler {
    final NewsWebViewPage page;

    NewsWebViewPage$3(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public boolean handleWebMessage(WebView webView, String message) {
        if (message == null || !message.startsWith("$setCommentbarVisiable:")) {
            return false;
        }
        String visible = message.substring("$setCommentbarVisiable:".length());
        // Only the value "1", and only when SdkParams.isSupportNativeWeb() is true, sets up the
        // native comment bar. Any other case hides the bar with GONE (8), and the message counts
        // as handled either way.
        if (SdkParams.isSupportNativeWeb() && "1".equals(visible)) {
            this.page.initCommentBar();
            return true;
        }
        this.page.mCommentBar.setVisibility(8);
        return true;
    }
}
