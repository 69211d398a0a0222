package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.NewsItem3;
import unnamed.StringResources;
import unnamed.TipTemplate;

/**
 * Fills the related-news rows on the main thread from the returned templates.
 */
class NewsDetailViewPage$14$1 implements Runnable {
    final /* synthetic */ NewsDetailViewPage$14 this$1;
    final /* synthetic */ List val$templates;

    NewsDetailViewPage$14$1(NewsDetailViewPage$14 newsDetailViewPage$14, List list) {
        this.this$1 = newsDetailViewPage$14;
        this.val$templates = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        // relateCache is replaced even by null or an empty list, and then no tip or items are
        // added.
        this.this$1.this$0.relateCache = this.val$templates;
        int i = 0;
        if (this.this$1.this$0.relateCache != null && this.this$1.this$0.relateCache.size() > 0) {
            boolean z = false;
            for (int i2 = 0; i2 < this.this$1.this$0.relateCache.size(); i2++) {
                TemplateBase templateBase = this.this$1.this$0.relateCache.get(i2);
                if (templateBase != null && (templateBase instanceof NewsItem3)) {
                    i++;
                    NewsItem3 newsItem3 = (NewsItem3) templateBase;
                    if (newsItem3.text.contains("&quot;")) {
                        newsItem3.text = newsItem3.text.replaceAll("&quot;", "\"");
                    }
                    // z becomes true once any NewsItem3 has type 61 and then stays true.
                    if (z || newsItem3.type == 61) {
                        z = true;
                    }
                }
            }
            // The tip row appears only if at least one NewsItem3 exists. All templates are still
            // listed under it.
            if (i > 0) {
                TipTemplate tipTemplate = new TipTemplate("tagTip_" + this.this$1.this$0.getContext().getString(StringResources.news_native_recommend));
                tipTemplate.scene = this.this$1.this$0.sceneCommData.scene;
                tipTemplate.subscene = this.this$1.this$0.sceneCommData.subscene;
                tipTemplate.rootScene = this.this$1.this$0.sceneCommData.rootScene;
                tipTemplate.rootSubscene = this.this$1.this$0.sceneCommData.rootSubscene;
                tipTemplate.channel = this.this$1.val$f_channel;
                this.this$1.this$0.mItems.setData(tipTemplate, 300);
                // With the limit on and a type 61 item present, more than 3 items are cut to 3 and
                // followed by a row under key 500. Example: 5 items give 3 rows plus that row.
                if (!this.this$1.this$0.relateVideoNumLimit || !z) {
                    this.this$1.this$0.mItems.setData(this.this$1.this$0.relateCache, 400);
                } else if (this.this$1.this$0.relateCache.size() > 3) {
                    this.this$1.this$0.mItems.setData(this.this$1.this$0.relateCache.subList(0, 3), 400);
                    NativeRecyclerViewAdapter.SubTypeData nativeRecyclerViewAdapter$SubTypeData = new NativeRecyclerViewAdapter.SubTypeData("查看更多");
                    nativeRecyclerViewAdapter$SubTypeData.sceneData = this.this$1.this$0.sceneCommData;
                    this.this$1.this$0.mItems.setData(nativeRecyclerViewAdapter$SubTypeData, 500);
                } else {
                    this.this$1.this$0.mItems.setData(this.this$1.this$0.relateCache, 400);
                }
            }
        }
        // Runs whatever the response held.
        this.this$1.this$0.setDefaultTuiJianData();
    }
}
