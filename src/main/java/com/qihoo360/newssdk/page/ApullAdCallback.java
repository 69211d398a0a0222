package com.qihoo360.newssdk.page;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdResponseListener2;
import unnamed.AdTemplateBase;
import unnamed.TemplateAd;

/**
 * Hands the ads loaded for the related video list to the page's handler (message 242) as
 * templates; null ads are dropped and no ads give an empty list.
 */
class ApullAdCallback implements AdResponseListener2 {
    final NewsVideoViewPage page;

    ApullAdCallback(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(List<AdTemplateBase> adList) {
        Message message = page.mWeakHandler.obtainMessage(242);
        List<TemplateAd> templates = new ArrayList<TemplateAd>();
        if (adList != null) {
            for (AdTemplateBase ad : adList) {
                if (ad != null) {
                    templates.add(new TemplateAd(ad));
                }
            }
        }
        message.obj = templates;
        message.sendToTarget();
    }
}
