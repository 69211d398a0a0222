/*
 * Turns fetched ads into TemplateAd items on the main thread and places them in the page list.
 * Each ad gets the listener's scene data and channel. When a feature switch is on, the page's ad
 * callback is attached to each ad through a weak reference. The ad space type picks the list key:
 * 16 uses 600 and 15 uses 200. Any other type builds the items but places none.
 */
package com.qihoo360.newssdk.page;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdTemplateBase;
import unnamed.FeatureSwitch2;
import unnamed.SdkParams;
import unnamed.TemplateAd;

class NewsDetailViewPage$15$1 implements Runnable {
    final NewsDetailViewPage$15 listener;
    final List adTemplates;

    NewsDetailViewPage$15$1(NewsDetailViewPage$15 newsDetailViewPage$15, List list) {
        this.listener = newsDetailViewPage$15;
        this.adTemplates = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArrayList arrayList = new ArrayList();
        // A null list skips building ads but still falls through to the placement step below.
        if (this.adTemplates != null) {
            if (SdkParams.isDebug()) {
                Log.e("requestAd", "拉取到广告:" + this.adTemplates.toString());
            }
            // Null entries are skipped when wrapping. The listener step below still sees them, but
            // it only attaches to non-null AdTemplateBase instances.
            for (AdTemplateBase adTemplateBase : (List<AdTemplateBase>) this.adTemplates) {
                if (adTemplateBase != null) {
                    TemplateAd templateAd = new TemplateAd(adTemplateBase);
                    templateAd.scene = this.listener.sceneCommData.scene;
                    templateAd.subscene = this.listener.sceneCommData.subscene;
                    templateAd.rootScene = this.listener.sceneCommData.rootScene;
                    templateAd.rootSubscene = this.listener.sceneCommData.rootSubscene;
                    templateAd.channel = this.listener.channel;
                    arrayList.add(templateAd);
                }
                if (FeatureSwitch2.isEnabled() && this.listener.page.adTemplateCallbackInterface != null) {
                    // The callback is held only weakly, so the ad does not keep it alive. A new
                    // WeakReference is made for each ad.
                    WeakReference weakReference = new WeakReference(this.listener.page.adTemplateCallbackInterface);
                    if (!(adTemplateBase == null || !(adTemplateBase instanceof AdTemplateBase))) {
                        adTemplateBase.setListener(weakReference);
                    }
                }
            }
        }
        if (this.listener.adSpaceType == 16) {
            // Ads replace the key's data only when at least one was built, so an empty reply keeps
            // ads placed earlier.
            if (arrayList != null && arrayList != null && arrayList.size() > 0) {
                this.listener.page.mItems.setData(arrayList, 600);
            }
            // When the key still holds no data, setData is called with null for that key; a redraw
            // follows only if content is rendered.
            if (!this.listener.page.mItems.isHaveData(600)) {
                this.listener.page.mItems.setData(null, 600);
            }
            if (this.listener.page.mItems.isContentRendered()) {
                this.listener.page.notifyDataSetChanged();
            }
        } else if (this.listener.adSpaceType == 15) {
            if (arrayList != null && arrayList != null && arrayList.size() > 0) {
                this.listener.page.mItems.setData(arrayList, 200);
            }
            if (!this.listener.page.mItems.isHaveData(200)) {
                this.listener.page.mItems.setData(null, 200);
            }
            if (this.listener.page.mItems.isContentRendered()) {
                this.listener.page.notifyDataSetChanged();
            }
        }
    }
}
