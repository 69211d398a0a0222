/*
 * Keeps the web item's inner layout pinned inside the visible part of the detail list while the
 * list scrolls, so the web content scrolls inside it as the item moves. On each scroll it first
 * grows the item to the content height. It then takes how far the item's top sits above the list's
 * top and either moves the layout and web view by that offset, resets both to zero, or clamps them
 * at the end of the content. Nothing runs unless the list reports it can scroll and the adapter
 * has both a web item and a title item.
 */
package com.qihoo360.newssdk.page;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

import unnamed.DetailTitleItemView;
import unnamed.DetailWebItemView;
import unnamed.RecyclerScrollListener;

class NewsNativeWebPage$5
  extends RecyclerScrollListener
{
  final NewsNativeWebPage page;

  NewsNativeWebPage$5(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    if (this.page.mRecyclerView.isCanScroll())
    {
      DetailWebItemView webItemView = this.page.mAdapter.getWebView();
      DetailTitleItemView topView = this.page.mAdapter.getTopView();
      if ((webItemView != null) && (webItemView.getWebView() != null) && (topView != null))
      {
        DetailWebView webView = webItemView.getWebView();
        FrameLayout webViewLayout = webItemView.getWebViewLayout();
        // The content height is read once here and used for every comparison below.
        int contentHeight = webView.customGetContentHeight();
        // The item only grows. If a fresh read of the content height is zero, the list's own
        // height is used instead.
        if (webItemView.getHeight() < contentHeight) {
          webItemView.setHeight(webView.customGetContentHeight() == 0 ? this.page.mRecyclerView.getHeight() : webView.customGetContentHeight());
        }
        // keep the web view layout inside the visible part of the item while the list scrolls
        int scrollY = -webItemView.getTop();
        // Content shorter than the list is not pinned and simply moves with its item.
        if (contentHeight >= this.page.mRecyclerView.getHeight())
        {
          // Example: content 3000, layout 1000, item top at -500 gives scrollY 500; 500 + 1000 <
          // 3000, so the layout and web view both move by 500.
          if ((scrollY > 0) && (webViewLayout.getHeight() + scrollY < contentHeight))
          {
            webViewLayout.setTranslationY(scrollY);
            webView.customScrollTo(scrollY);
            if (this.page.mWebView != null) {
              this.page.mWebView.callWebScrollEvent(scrollY);
            }
          }
          else if ((scrollY <= 0) && (webViewLayout.getTranslationY() != 0.0F))
          {
            if (webViewLayout.getTranslationY() != 0.0F)
            {
              webViewLayout.setTranslationY(0.0F);
              webView.customScrollTo(0);
            }
          }
          else if ((scrollY > 0) && (scrollY + webViewLayout.getHeight() >= contentHeight) && (webViewLayout.getTranslationY() != contentHeight - webViewLayout.getHeight()))
          {
            webViewLayout.setTranslationY(contentHeight - webViewLayout.getHeight());
            webView.customScrollTo(contentHeight - webViewLayout.getHeight());
          }
        }
      }
    }
  }
}
