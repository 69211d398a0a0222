/*
 * Web view callbacks for the page. A reload redraws the zmt header views from
 * mWebInfoData.zmtInfo, a URL change toggles the comment bar and resets the web view height, and
 * readiness is forwarded to mBehaviorIdentify. Page-finished and title-changed events are ignored.
 */
package com.qihoo360.newssdk.page;

import android.view.ViewGroup;

import org.json.JSONObject;

import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.WebViewListener;

class NewsWebViewPage$4 implements WebViewListener {
    final NewsWebViewPage page;

    NewsWebViewPage$4(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onReload() {
        JSONObject zmtInfo;
        // Without web info data, zmtInfo stays null and the header views keep their current
        // content.
        if (this.page.mWebInfoData != null) {
            zmtInfo = this.page.mWebInfoData.zmtInfo;
        } else {
            zmtInfo = null;
        }
        if (zmtInfo != null) {
            // optString returns a default rather than throwing when a key is missing.
            String name = zmtInfo.optString("name");
            String textImg = zmtInfo.optString("textimg");
            String pic = zmtInfo.optString("pic");
            // The textimg image is loaded into mIvZmtBg and pic into mIvZmtLogo, each with its own
            // option set.
            NewsImageLoader.getInstance().displayImage(textImg, this.page.mIvZmtBg, ImageOptions.getBgOptions(this.page), this.page.mWebInfoData);
            NewsImageLoader.getInstance().displayImage(pic, this.page.mIvZmtLogo, ImageOptions.getLogoOptions(this.page), this.page.mWebInfoData);
            this.page.mTvZmtName.setText(name);
        }
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onUrlChanged(String url) {
        try {
            // The fixed 404 page URL disables the comment bar; any other URL re-enables it, but
            // only if it is currently disabled.
            if ("http://m.news.example/404.html".equals(url)) {
                if (this.page.mCommentBar != null) {
                    this.page.mCommentBar.setEnabled(false);
                }
            } else if (this.page.mCommentBar != null && !this.page.mCommentBar.isEnabled()) {
                this.page.mCommentBar.setEnabled(true);
            }
            ViewGroup.LayoutParams layoutParams = this.page.mWebView.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the params object is set back on the view
            // so the new height takes effect.
            layoutParams.height = -2;
            this.page.mWebView.setLayoutParams(layoutParams);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onWebViewReady() {
        if (this.page.mBehaviorIdentify != null) {
            this.page.mBehaviorIdentify.onWebViewReady();
        }
    }
}
