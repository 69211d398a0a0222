/*
 * Linear layout base for portal views that keeps scene, scene-view and scene-channel keys for
 * subclasses and builds the refresh error text.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NewsPortalViewParent extends LinearLayout
{
  protected String sceneChannelKey;
  protected String sceneKey;
  protected String sceneViewKey;

  public NewsPortalViewParent(Context context)
  {
    super(context);
  }

  public NewsPortalViewParent(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public NewsPortalViewParent(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  public String getRefreshErrorMessage()
  {
    // Uses action 1 with code 0, the same pair the response runnable uses for an empty refresh
    // result.
    return NewsLoad.getLoadMessage(getContext(), 1, 0);
  }
}
