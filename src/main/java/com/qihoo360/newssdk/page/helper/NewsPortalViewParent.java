package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base layout holding the scene, view and channel keys used by subclasses.
 */
public class NewsPortalViewParent extends LinearLayout
{
  protected String sceneChannelKey;
  protected String sceneKey;
  protected String sceneViewKey;

  public NewsPortalViewParent(Context paramContext)
  {
    super(paramContext);
  }

  public NewsPortalViewParent(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public NewsPortalViewParent(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Uses action 1 with code 0, the same message a refresh shows when it returns an empty list.
   */
  public String getRefreshErrorMessage()
  {
    return NewsLoad.getLoadMessage(getContext(), 1, 0);
  }
}
