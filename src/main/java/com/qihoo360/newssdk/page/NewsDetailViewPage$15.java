/*
 * Ad response listener that remembers the page, scene data, channel and ad space type, and
 * forwards each reply to the main thread for placement.
 */
package com.qihoo360.newssdk.page;

import java.util.List;

import unnamed.AdResponseListener2;
import unnamed.AdTemplateBase;
import unnamed.SceneConfig;
import unnamed.ThreadHelper;

class NewsDetailViewPage$15 implements AdResponseListener2 {
    final int adSpaceType;
    final String channel;
    final SceneConfig sceneCommData;
    final NewsDetailViewPage page;

    NewsDetailViewPage$15(NewsDetailViewPage newsDetailViewPage, SceneConfig sceneConfig, String str, int i) {
        this.page = newsDetailViewPage;
        this.sceneCommData = sceneConfig;
        this.channel = str;
        this.adSpaceType = i;
    }

    @Override // unnamed.AdResponseListener2
    public void onResponse(List<AdTemplateBase> list) {
        ThreadHelper.runOnMain(new NewsDetailViewPage$15$1(this, list));
    }
}
