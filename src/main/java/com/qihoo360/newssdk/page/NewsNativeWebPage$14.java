/*
 * Smooth scroller that brings a target item to the top of the list and shifts where it stops by
 * the page's stored last offset.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.view.View;

class NewsNativeWebPage$14
  extends LinearSmoothScroller
{
  final NewsNativeWebPage page;
  final LinearLayoutManager layoutManager;
  
  NewsNativeWebPage$14(NewsNativeWebPage page, Context context, LinearLayoutManager layoutManager)
  {
    super(context);
    this.page = page;
    this.layoutManager = layoutManager;
  }
  
  protected int getVerticalSnapPreference()
  {
    // -1 is SNAP_TO_START, aligning the target's top with the top of the list.
    return -1;
  }
  
  public int calculateDyToMakeVisible(View view, int snapPreference)
  {
    // Adds mLastPosOffset pixels to the distance the base scroller computes, moving the final stop
    // point.
    return super.calculateDyToMakeVisible(view, snapPreference) + this.page.mLastPosOffset;
  }
  
  public PointF computeScrollVectorForPosition(int targetPosition)
  {
    return this.layoutManager.computeScrollVectorForPosition(targetPosition);
  }
}
