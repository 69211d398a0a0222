/*
 * Callback for the related-news request that moves the reply onto the main thread through
 * ThreadHelper.runOnMain. The request's channel goes along with it, which the runnable stamps on
 * its tip template.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;
import unnamed.ThreadHelper;

class NewsDetailViewPage$14 implements TemplateListCallback {
    final NewsDetailViewPage page;
    final String channel;

    NewsDetailViewPage$14(NewsDetailViewPage newsDetailViewPage, String str) {
        this.page = newsDetailViewPage;
        this.channel = str;
    }

    @Override // unnamed.TemplateListCallback
    public void onResponse(int i, String str, List<TemplateBase> list) {
        ThreadHelper.runOnMain(new NewsDetailViewPage$14$1(this, list));
    }
}
