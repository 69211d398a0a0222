/*
 * Converts an ad response into TemplateAd items and sends them to the page's weak handler as
 * message 242. A null response yields an empty list and null entries are skipped, so the handler
 * always receives a non-null list. For example, three ads with one null give two items. The raw
 * list is logged only in debug mode.
 */
package com.qihoo360.newssdk.page;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdResponseListener2;
import unnamed.AdTemplateBase;
import unnamed.SdkParams;
import unnamed.TemplateAd;

class NewsVideoPage$16 implements AdResponseListener2 {

    final NewsVideoPage page;

    NewsVideoPage$16(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    public void onResponse(List<AdTemplateBase> adList) {
        Message msgcallback = page.mWeakHandler.obtainMessage(242);
        List tempAddList = new ArrayList();
        if (adList != null) {
            if (SdkParams.isDebug()) {
                Log.e("requestAd", (new StringBuilder()).append("拉取到广告:").append(adList.toString()).toString());
            }
            for (Iterator<AdTemplateBase> iterator = adList.iterator(); iterator.hasNext();) {
                AdTemplateBase ad = iterator.next();
                if (ad != null)
                    tempAddList.add(new TemplateAd(ad));
            }

        }
        msgcallback.obj = ((Object) (tempAddList));
        msgcallback.sendToTarget();
    }
}
