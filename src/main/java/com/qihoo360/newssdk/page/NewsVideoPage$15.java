/*
 * Forwards a template list response to the page's weak handler as message 241 carrying the list,
 * so the list is handled on the handler's thread. The status and message arguments are ignored.
 */
package com.qihoo360.newssdk.page;

import android.os.Message;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;

class NewsVideoPage$15 implements TemplateListCallback {

    final NewsVideoPage page;

    NewsVideoPage$15(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    public void onResponse(int status, String msg, List<TemplateBase> templateBaseList) {
        Message msgcallback = page.mWeakHandler.obtainMessage(241);
        msgcallback.obj = ((Object) (templateBaseList));
        msgcallback.sendToTarget();
    }
}
