/*
 * Runnable posted after a stock response arrives; it refreshes the owner's stock container on the
 * handler's thread.
 */
package com.qihoo360.newssdk.page.helper;

class NewsPortalSingleView$12$1
  implements Runnable
{
  final NewsPortalSingleView$12 listener;

  NewsPortalSingleView$12$1(NewsPortalSingleView$12 param12)
  {
    this.listener = param12;
  }

  @Override
  public void run()
  {
    this.listener.owner.updateContainerStock();
  }
}
