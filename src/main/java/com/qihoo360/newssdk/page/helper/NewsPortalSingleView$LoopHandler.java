/*
 * Handler that turns the owner's message codes into calls on the portal view: closing and showing
 * the pop view, auto refresh, page-view report steps, and applying saved data from message 10.
 * Each of codes 2 to 6 removes any further queued messages with its own code after handling, so a
 * burst runs only once. Code 1 and unknown codes do nothing here.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.StartupTimer;

class NewsPortalSingleView$LoopHandler extends Handler
{
  public static final int MSG_AUTO_REFRESH = 4;
  public static final int MSG_CLOSE_POP = 2;
  public static final int MSG_LOAD_INITDATA = 10;
  public static final int MSG_PROCESS_SPECIAL_SCENE_PV_REPORT = 5;
  public static final int MSG_REFRESH_PV_REPORT = 6;
  public static final int MSG_REQUEST_TIME_OUT = 1;
  public static final int MSG_SHOW_POP = 3;
  final NewsPortalSingleView owner;
  private final WeakReference<NewsPortalSingleView> outer;

  public NewsPortalSingleView$LoopHandler(NewsPortalSingleView paramNewsPortalSingleView1, NewsPortalSingleView paramNewsPortalSingleView2)
  {
    super();
    this.owner = paramNewsPortalSingleView1;
    this.outer = new WeakReference<>(paramNewsPortalSingleView2);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // All messages are ignored once the weakly held view is gone; case 10 then calls the strongly
    // held owner field rather than that view.
    NewsPortalSingleView localNewsPortalSingleView = this.outer.get();
    if (localNewsPortalSingleView == null)
      return;
    switch (paramMessage.what)
    {
    case 2:
      localNewsPortalSingleView.closePop();
      removeMessages(2);
      break;
    case 3:
      localNewsPortalSingleView.showPopView(null, paramMessage.arg1);
      removeMessages(3);
      break;
    case 4:
      localNewsPortalSingleView.autoRefresh();
      removeMessages(4);
      break;
    case 6:
      localNewsPortalSingleView.handleRefreshPvReport();
      removeMessages(6);
      break;
    case 5:
      localNewsPortalSingleView.handleSpecialPvReport();
      removeMessages(5);
      break;
    case 10:
    {
      NewsPortalSingleView$MessageObj localMessageObj = (NewsPortalSingleView$MessageObj)paramMessage.obj;
      List<TemplateBase> localList = localMessageObj.templates;
      StartupTimer.mark("updateData #onChannelDataReceiver data receive");
      // A non-empty saved list fills the view, adds the stock container and runs the auto-refresh
      // check; an empty list starts a first-load request with action 0 instead.
      if (localList.size() > 0)
      {
        this.owner.updateData(localList);
        this.owner.addContainerStock();
        this.owner.autoRefreshCheck(this.owner.mSceneCommData.firstEntered);
      }
      else
      {
        this.owner.requestNews(0, true);
      }
      // Cleared in both branches, so no selection is set afterwards.
      this.owner.mNeedSetSelection = false;
      break;
    }
    default:
      break;
    }
  }
}
