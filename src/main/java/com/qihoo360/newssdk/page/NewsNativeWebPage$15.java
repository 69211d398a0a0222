/*
 * Smooth scroller that scrolls to a target item and aligns it with the top of the list, taking the
 * scroll direction from the layout manager.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

class NewsNativeWebPage$15
  extends LinearSmoothScroller
{
  final NewsNativeWebPage page;
  final LinearLayoutManager layoutManager;
  
  NewsNativeWebPage$15(NewsNativeWebPage page, Context context, LinearLayoutManager layoutManager)
  {
    super(context);
    this.page = page;
    this.layoutManager = layoutManager;
  }
  
  protected int getVerticalSnapPreference()
  {
    // -1 is SNAP_TO_START; no extra offset is added to the stop point.
    return -1;
  }
  
  public PointF computeScrollVectorForPosition(int targetPosition)
  {
    return this.layoutManager.computeScrollVectorForPosition(targetPosition);
  }
}
