/*
 * Wraps each ad from a response in a TemplateAd and hands the list to the owning page's handler as
 * message 242. The list is then processed on that handler's thread, not on the thread that
 * delivered the callback.
 */
package com.qihoo360.newssdk.page;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdResponseListener2;
import unnamed.AdTemplateBase;
import unnamed.SdkParams;
import unnamed.TemplateAd;

class AdResponseHandler implements AdResponseListener2
{
    /** The owner. */
    final NewsVideoViewPage owner;
    
    /**
     * Instantiates a new ad response handler.
     *
     * @param owner the owner
     */
    AdResponseHandler(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(List<AdTemplateBase> response)
    {
        // The message is obtained before the null check, so it is sent even when the response is
        // null, carrying an empty list.
        Message message = owner.mWeakHandler.obtainMessage(242);
        List<TemplateAd> newList = new ArrayList<TemplateAd>();
        if(response != null)
        {
            if(SdkParams.isDebug())
            {
                Log.e("requestAd", "拉取到广告:" + response.toString());
            }
            for(AdTemplateBase ad : response)
            {
                // Null entries are dropped, so the list holds only wrapped, non-null ads.
                if(ad  != null)
                {
                    newList.add(new TemplateAd(ad));
                }
            }
        }
        message.obj = newList;
        message.sendToTarget();
    }

}
