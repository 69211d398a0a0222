/*
 * Wraps one concrete page view, chosen by a type string, and forwards lifecycle and detail-page
 * calls to it. All instances share a static list of weak references to open pages. Each build adds
 * an entry to that list, and each release removes this instance's entry. When a delegate is
 * attached and the list holds more than the limit, the oldest page is released: its view is
 * removed and destroyed. A released delegate rebuilds its page the next time it is attached.
 */
package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Vector;

import unnamed.NewsDetailPage;
import unnamed.ShareData2;
import unnamed.WebInfoData;

public class NewsPageDelegateView
  extends ViewGroup
  implements NewsDetailPage
{
  /**
   * This is the most open pages allowed before the oldest is released on attach.
   */
  private static int PAGE_LIMIT = 6;
  private static final String TAG = "NewsPageDelegateView";
  /**
   * Open pages are held through weak references so this list alone does not keep a page alive.
   * Index 0 is the oldest entry.
   */
  private static Vector<WeakReference<NewsPageDelegateView>> openedPages = new Vector();
  private final Intent mData;
  private WeakReference<Activity> mActivityRef;
  private NewsBasePageView.NewsViewActionInterface mNewsViewActionInterface;
  private NewsBasePageView mPageView;
  private final String mType;
  /**
   * This is true after releasePage and false after reBuildPage; onDestroy and attach both check
   * it.
   */
  public boolean isNewsPageDestroyed;
  
  public NewsPageDelegateView(Activity activity, String type, Intent data)
  {
    super(activity);
    this.mActivityRef = new WeakReference(activity);
    this.mType = type;
    this.mData = data;
    reBuildPage();
  }
  
  public String getPageType()
  {
    return this.mType;
  }
  
  public boolean isVideoPage()
  {
    // Only the exact type string for video detail counts as a video page.
    return this.mType.equals("video_detail_page");
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The limit is checked before a rebuild, so a page rebuilt here is not counted until the next
    // attach.
    checkPageLimits();
    if (this.isNewsPageDestroyed) {
      reBuildPage();
    }
  }
  
  // releases the oldest opened page once more than PAGE_LIMIT pages are open
  private static void checkPageLimits()
  {
    // Example: with a limit of 6 and 7 entries, only the first entry is released, and just one
    // page is released per attach.
    if (openedPages.size() > PAGE_LIMIT)
    {
      WeakReference<NewsPageDelegateView> reference = openedPages.get(0);
      // If the oldest reference is cleared, nothing is released and that entry stays in the list.
      if (reference != null)
      {
        NewsPageDelegateView view = reference.get();
        if (view != null) {
          view.releasePage();
        }
      }
    }
  }
  
  private void reBuildPage()
  {
    if (this.mActivityRef != null)
    {
      Activity activity = this.mActivityRef.get();
      if (activity != null)
      {
        // Unknown types fall back to the common web page, just as the common web type does.
        if (this.mType.equals("common_web_page")) {
          this.mPageView = NewsCommonWebViewPage.createNewsCommonWebPageView(activity, this.mData);
        } else if (this.mType.equals("video_detail_page")) {
          this.mPageView = NewsVideoViewPage.createNewsVideoPageView(activity, this.mData);
        } else if (this.mType.equals("news_detail_page")) {
          this.mPageView = NewsDetailViewPage.createNewsDetailPageView(activity, this.mData);
        } else if (this.mType.equals("sub_channel_page")) {
          this.mPageView = SubChannelViewPage.createSubchannelPageView(activity, this.mData);
        } else {
          this.mPageView = NewsCommonWebViewPage.createNewsCommonWebPageView(activity, this.mData);
        }
        // Attaching the child first and linking it back to this delegate lets the child reach its
        // host before rendering starts. The stored action interface, possibly still null, is
        // handed over so a rebuilt page keeps the earlier one.
        addView(this.mPageView);
        this.mPageView.delegateView = this;
        this.mPageView.setNewsViewActionInterface(this.mNewsViewActionInterface);
        this.mPageView.startRender();
      }
    }
    // The page is registered even if the activity is gone and no child was built.
    openedPages.add(new WeakReference(this));
    this.isNewsPageDestroyed = false;
  }
  
  private void releasePage()
  {
    removeView(this.mPageView);
    Iterator<WeakReference<NewsPageDelegateView>> iterator = openedPages.iterator();
    while (iterator.hasNext())
    {
      WeakReference<NewsPageDelegateView> reference = iterator.next();
      if ((reference != null) && (reference.get() == this))
      {
        // Only this instance's first entry is removed, and the loop stops straight away, before
        // the iterator advances again.
        openedPages.remove(reference);
        break;
      }
    }
    // The flag is set before the child is destroyed, so the page is marked destroyed even if
    // onDestroy throws.
    this.isNewsPageDestroyed = true;
    this.mPageView.onDestroy();
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int count = getChildCount();
    int i = 0;
    // Each child is measured with the same specs given to this group.
    while (i < count)
    {
      View child = getChildAt(i);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      i += 1;
    }
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int count = getChildCount();
    int i = 0;
    while (i < count)
    {
      View child = getChildAt(i);
      // Gone children are skipped, others are placed at the top-left at measured size.
      if (child.getVisibility() != View.GONE)
      {
        child.getLayoutParams();
        child.layout(0, 0, child.getMeasuredWidth() + 0, child.getMeasuredHeight() + 0);
      }
      i += 1;
    }
  }
  
  public void startRender()
  {
    this.mPageView.startRender();
  }
  
  @Override
  public void onResume()
  {
    this.mPageView.onResume();
  }
  
  @Override
  public void onPause()
  {
    this.mPageView.onPause();
  }
  
  public void onStop()
  {
    this.mPageView.onStop();
  }
  
  @Override
  public boolean onViewBackPressed()
  {
    return this.mPageView.onViewBackPressed();
  }
  
  @Override
  public void onDestroy()
  {
    // This guard makes repeated destroy calls, or a destroy after a limit release, do nothing.
    if (!this.isNewsPageDestroyed) {
      releasePage();
    }
  }
  
  @Override
  public void finish()
  {
    this.mPageView.finish();
  }
  
  @Override
  public void setNewsViewActionInterface(NewsBasePageView.NewsViewActionInterface ctrInterface)
  {
    // The interface is kept here as well, so reBuildPage can pass it to any later page view.
    this.mNewsViewActionInterface = ctrInterface;
    this.mPageView.setNewsViewActionInterface(ctrInterface);
  }
  
  @Override
  public void updateHeaderByNewsDetail(ShareData2 mNewsData)
  {
    this.mPageView.updateHeaderByNewsDetail(mNewsData);
  }
  
  @Override
  public void setNewsWebView(DetailWebView mWebView)
  {
    this.mPageView.setNewsWebView(mWebView);
  }
  
  @Override
  public void initWebView(WebInfoData infoData)
  {
    this.mPageView.initWebView(infoData);
  }
  
  @Override
  public boolean isCommonWebPage()
  {
    return this.mPageView.isCommonWebPage();
  }
  
  @Override
  public boolean isDetailPageView()
  {
    return this.mPageView.isDetailPageView();
  }
  
  @Override
  public void onCommentWindowFocus(int state)
  {
    this.mPageView.onCommentWindowFocus(state);
  }
  
  @Override
  public boolean isCommentState()
  {
    return this.mPageView.isCommentState();
  }
  
  public void preRender()
  {
    this.mPageView.preRender();
  }
  
  public View getTopView()
  {
    return this.mPageView.getTopView();
  }
  
  public View getBottomView()
  {
    // This delegate never offers a bottom view.
    return null;
  }
  
  @Override
  public boolean hasNoComment()
  {
    return this.mPageView.hasNoComment();
  }
  
  @Override
  public void pageScroll(int t)
  {
    this.mPageView.pageScroll(t);
  }
}
