/*
 * Applies the related-news reply on the main thread. It stores the list on the page as
 * relateCache, cleans quote entities in NewsItem3 titles and places a recommend tip and the items
 * into mItems. When the page limits related videos and an item of type 61 is present, it can cut
 * the list to 3 and add a "more" entry. setDefaultTuiJianData runs at the end in every case.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.NewsItem3;
import unnamed.StringResources;
import unnamed.TipTemplate;

class NewsDetailViewPage$14$1 implements Runnable {
    final NewsDetailViewPage$14 callback;
    final List templates;

    NewsDetailViewPage$14$1(NewsDetailViewPage$14 newsDetailViewPage$14, List list) {
        this.callback = newsDetailViewPage$14;
        this.templates = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The reply is stored even when it is null or empty, so an empty reply clears earlier
        // related items.
        this.callback.page.relateCache = this.templates;
        int i = 0;
        if (this.callback.page.relateCache != null && this.callback.page.relateCache.size() > 0) {
            boolean z = false;
            for (int i2 = 0; i2 < this.callback.page.relateCache.size(); i2++) {
                TemplateBase templateBase = this.callback.page.relateCache.get(i2);
                // Only NewsItem3 entries are counted and cleaned. Other template types stay in
                // relateCache and are still shown, but alone they do not trigger the tip.
                if (templateBase != null && (templateBase instanceof NewsItem3)) {
                    i++;
                    NewsItem3 newsItem3 = (NewsItem3) templateBase;
                    // Each "&quot;" entity in the text is turned back into a plain double quote
                    // character.
                    if (newsItem3.text.contains("&quot;")) {
                        newsItem3.text = newsItem3.text.replaceAll("&quot;", "\"");
                    }
                    // Once any NewsItem3 of type 61 is seen, z stays true for the rest of the
                    // loop.
                    if (z || newsItem3.type == 61) {
                        z = true;
                    }
                }
            }
            if (i > 0) {
                TipTemplate tipTemplate = new TipTemplate("tagTip_" + this.callback.page.getContext().getString(StringResources.news_native_recommend));
                tipTemplate.scene = this.callback.page.sceneCommData.scene;
                tipTemplate.subscene = this.callback.page.sceneCommData.subscene;
                tipTemplate.rootScene = this.callback.page.sceneCommData.rootScene;
                tipTemplate.rootSubscene = this.callback.page.sceneCommData.rootSubscene;
                tipTemplate.channel = this.callback.channel;
                this.callback.page.mItems.setData(tipTemplate, 300);
                // The list is cut only when relateVideoNumLimit is set, a type-61 item exists and
                // there are more than 3 items. For example, 5 items show the first 3 plus the
                // extra entry under key 500; 3 or fewer are shown in full.
                if (!this.callback.page.relateVideoNumLimit || !z) {
                    this.callback.page.mItems.setData(this.callback.page.relateCache, 400);
                } else if (this.callback.page.relateCache.size() > 3) {
                    this.callback.page.mItems.setData(this.callback.page.relateCache.subList(0, 3), 400);
                    NativeRecyclerViewAdapter.SubTypeData nativeRecyclerViewAdapter$SubTypeData = new NativeRecyclerViewAdapter.SubTypeData("查看更多");
                    nativeRecyclerViewAdapter$SubTypeData.sceneData = this.callback.page.sceneCommData;
                    this.callback.page.mItems.setData(nativeRecyclerViewAdapter$SubTypeData, 500);
                } else {
                    this.callback.page.mItems.setData(this.callback.page.relateCache, 400);
                }
            }
        }
        // This runs whether or not any related items arrived.
        this.callback.page.setDefaultTuiJianData();
    }
}
