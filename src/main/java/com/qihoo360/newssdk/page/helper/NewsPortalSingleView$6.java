/*
 * Runnable that reads disk data for a scene-channel key, with 12 as the count argument, and hands
 * the list to the owner's handler as message 10.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Message;

import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

class NewsPortalSingleView$6
  implements Runnable
{
  final NewsPortalSingleView owner;
  final String sceneChannelKey;

  NewsPortalSingleView$6(NewsPortalSingleView owner, String sceneChannelKey)
  {
    this.owner = owner;
    this.sceneChannelKey = sceneChannelKey;
  }

  @Override
  public void run()
  {
    try
    {
      List<TemplateBase> templates = ChannelStatusSync.getDiskDatas(this.sceneChannelKey, 12);
      if (templates != null)
      {
        // Any pending message 10 is dropped first, so only the newest list gets delivered.
        this.owner.mHandler.removeMessages(10);
        Message message = Message.obtain();
        NewsPortalSingleView$MessageObj messageObj = new NewsPortalSingleView$MessageObj(this.owner);
        messageObj.templates = templates;
        message.obj = messageObj;
        message.what = 10;
        this.owner.mHandler.sendMessage(message);
        // The same list is also appended to the channel's cache data after it is sent.
        ChannelStatusSync.getChacheData(this.sceneChannelKey).addAll(templates);
        return;
      }
    }
    catch (Exception e)
    {
      // On any exception the owner falls back to its auto-refresh check; a null list just ends
      // without sending a message.
      this.owner.autoRefreshCheck(this.owner.mSceneCommData.firstEntered);
    }
  }
}
