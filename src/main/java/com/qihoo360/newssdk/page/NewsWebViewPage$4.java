package com.qihoo360.newssdk.page;

import android.view.ViewGroup;

import org.json.JSONObject;

import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.WebViewListener;

class NewsWebViewPage$4 implements WebViewListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$4(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onReload() {
        JSONObject zmtInfo;
        // Page info may not exist yet on reload; the header images then stay unchanged.
        if (this.this$0.mWebInfoData != null) {
            zmtInfo = this.this$0.mWebInfoData.zmtInfo;
        } else {
            zmtInfo = null;
        }
        if (zmtInfo != null) {
            // optString gives an empty string for missing keys, so absent fields do not throw.
            String name = zmtInfo.optString("name");
            String textImg = zmtInfo.optString("textimg");
            String pic = zmtInfo.optString("pic");
            NewsImageLoader.getInstance().displayImage(textImg, this.this$0.mIvZmtBg, ImageOptions.getBgOptions(this.this$0), this.this$0.mWebInfoData);
            NewsImageLoader.getInstance().displayImage(pic, this.this$0.mIvZmtLogo, ImageOptions.getLogoOptions(this.this$0), this.this$0.mWebInfoData);
            this.this$0.mTvZmtName.setText(name);
        }
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onUrlChanged(String url) {
        try {
            // The error page disables the comment bar; any other URL re-enables it if it was
            // disabled.
            if ("http://m.news.example/404.html".equals(url)) {
                if (this.this$0.mCommentBar != null) {
                    this.this$0.mCommentBar.setEnabled(false);
                }
            } else if (this.this$0.mCommentBar != null && !this.this$0.mCommentBar.isEnabled()) {
                this.this$0.mCommentBar.setEnabled(true);
            }
            ViewGroup.LayoutParams layoutParams = this.this$0.mWebView.getLayoutParams();
            // -2 is WRAP_CONTENT, so the web view is resized to its content after each URL change;
            // any failure here is swallowed.
            layoutParams.height = -2;
            this.this$0.mWebView.setLayoutParams(layoutParams);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onWebViewReady() {
        if (this.this$0.mBehaviorIdentify != null) {
            this.this$0.mBehaviorIdentify.onWebViewReady();
        }
    }
}
