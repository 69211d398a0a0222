/*
 * Forwards a list response to the page's handler as message 241 carrying the template list, so the
 * list is handled on the handler's thread.
 */
package com.qihoo360.newssdk.page;

import android.os.Message;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.BaseRequest3;
import unnamed.ListResponseCallback;

/************* List请求回调 *************/
class ListResponseHandler implements ListResponseCallback {

    final NewsImagePage page;

    ListResponseHandler(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onResponse(BaseRequest3 request, List<TemplateBase> list, int errorCode) {
        // The request and error code are dropped; a null list is still sent as the message object.
        Message msg = page.mHandler.obtainMessage();
        msg.what = 241;
        msg.obj = list;
        page.mHandler.sendMessage(msg);
    }

}
