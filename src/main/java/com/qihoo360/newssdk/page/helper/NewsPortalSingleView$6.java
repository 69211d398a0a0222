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

  NewsPortalSingleView$6(NewsPortalSingleView paramNewsPortalSingleView, String paramString)
  {
    this.owner = paramNewsPortalSingleView;
    this.sceneChannelKey = paramString;
  }

  @Override
  public void run()
  {
    // A pending message 10 is dropped first, so only the newest disk load is delivered. The same
    // list is also added to the cache data. A null list does nothing; an exception runs the auto
    // refresh check instead.
    try
    {
      List<TemplateBase> localList = ChannelStatusSync.getDiskDatas(this.sceneChannelKey, 12);
      if (localList != null)
      {
        this.owner.mHandler.removeMessages(10);
        Message localMessage = Message.obtain();
        NewsPortalSingleView$MessageObj localMessageObj = new NewsPortalSingleView$MessageObj(this.owner);
        localMessageObj.templates = localList;
        localMessage.obj = localMessageObj;
        localMessage.what = 10;
        this.owner.mHandler.sendMessage(localMessage);
        ChannelStatusSync.getChacheData(this.sceneChannelKey).addAll(localList);
        return;
      }
    }
    catch (Exception localException)
    {
      this.owner.autoRefreshCheck(this.owner.mSceneCommData.firstEntered);
    }
  }
}
