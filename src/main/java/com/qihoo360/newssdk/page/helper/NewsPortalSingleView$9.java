/*
 * Runnable that asks the owning portal view to lay itself out again when run.
 */
package com.qihoo360.newssdk.page.helper;

class NewsPortalSingleView$9
  implements Runnable
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$9(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.requestLayout();
  }
}
