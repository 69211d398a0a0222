package com.qihoo360.newssdk.page;

import android.os.Message;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;

/**
 * Forwards the template list to the page's handler as message 241. The status and error are not
 * passed on, and the list is sent even when it is null.
 */
class NewsVideoViewPageTemplateListCallback implements TemplateListCallback
{
    /** The owner. */
    final NewsVideoViewPage owner;
    
    /**
     * Instantiates a new news video view page template list callback.
     *
     * @param owner the owner
     */
    NewsVideoViewPageTemplateListCallback(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(int status, String error, List<TemplateBase> templateList)
    {
        Message message = owner.mWeakHandler.obtainMessage(241);
        message.obj = templateList;
        message.sendToTarget();
    }
}
