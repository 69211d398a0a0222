/*
 * Loads one page of comments for the current article in the background and feeds them into the
 * page's item list. For page 1 it first publishes up to five hot comments. It then fetches the
 * regular list, merges locally cached comments once, and reconciles the total count with the
 * stored count. onPostExecute adds the comments or falls back to empty data, updates the comment
 * bar and paging state, and may scroll to the comments.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentApi;
import unnamed.CommentCacheUtil;
import unnamed.CommentListResponse;
import unnamed.ReactionCountStore;
import unnamed.StringResources;

class NewsNativeWebPage$11
  extends AsyncTask<String, CommentListResponse, Object>
{
  final NewsNativeWebPage page;
  /**
   * True when started by the load-more listener; it suppresses the automatic scroll to the comment
   * section.
   */
  final boolean loadMore;
  /**
   * Holds the hot-comment tip and hot comments from onProgressUpdate, later joined by the regular
   * page-1 comments in onPostExecute.
   */
  List firstCommenData = new ArrayList();
  
  NewsNativeWebPage$11(NewsNativeWebPage page, boolean loadMore)
  {
    this.page = page;
    this.loadMore = loadMore;
  }
  
  protected Object doInBackground(String... params)
  {
    CommentListResponse response = null;
    try
    {
      // Hot comments are requested only for page 1 and reach the UI thread through publishProgress
      // before the regular list is fetched.
      if (this.page.pageNum == 1) {
        publishProgress(new CommentListResponse[] { CommentApi.getHotComments(this.page, this.page.mWebInfoData.url, this.page.mWebInfoData.key) });
      }
      response = CommentApi.listComments(this.page, 1, null, this.page.mWebInfoData.url, this.page.mWebInfoData.key, this.page.pageNum, 8);
      // The cache is merged at most once per page instance; needSaveCache is set only when the
      // cache list's size differs after merging.
      if (!this.page.hasCheckCache)
      {
        this.page.hasCheckCache = true;
        this.page.cacheList = CommentCacheUtil.loadComments(this.page, this.page.mWebInfoData.url);
        if ((this.page.cacheList != null) && (this.page.cacheList.size() > 0))
        {
          int j = this.page.cacheList.size();
          response.comments = CommentCacheUtil.mergeComments(response.comments, this.page.cacheList);
          if (j != this.page.cacheList.size()) {
            this.page.needSaveCache = true;
          }
        }
      }
      // The total is raised to at least the comment count in hand and the stored count; e.g.
      // newTotal 3 with 5 comments and a stored 7 gives 7.
      if (response.newTotal < response.comments.size()) {
        response.newTotal = response.comments.size();
      }
      int i = ReactionCountStore.getCommentNum(this.page.mWebInfoData.url);
      response.newTotal = Math.max(response.newTotal, i);
    }
    catch (Throwable e) {}
    return response;
  }
  
  protected void onProgressUpdate(CommentListResponse... values)
  {
    try
    {
      if ((values != null) && (values.length > 0))
      {
        CommentListResponse response = values[0];
        if ((response != null) && (response.comments != null) && (response.comments.size() > 0))
        {
          String tip = "tagTip_" + this.page.getString(StringResources.news_native_hotcomment);
          this.firstCommenData.add(tip);
          // Caps hot comments at five; a list of 8 contributes only its first five after the tip.
          if (response.comments.size() > 5) {
            this.firstCommenData.addAll(response.comments.subList(0, 5));
          } else {
            this.firstCommenData.addAll(response.comments);
          }
        }
      }
      if (this.page.mItems.isContentRendered()) {
        this.page.notifyDataSetChanged();
      }
    }
    catch (Exception e) {}
    super.onProgressUpdate(values);
  }
  
  protected void onPostExecute(Object result)
  {
    try
    {
      // Size before the regular comments are added, used to detect that page 1 added nothing
      // beyond the hot section.
      int i = this.firstCommenData.size();
      if (result != null)
      {
        this.page.showEmptyComment(false, this.firstCommenData);
        CommentListResponse response = (CommentListResponse)result;
        if (response.errno == 0)
        {
          if ((this.page.pageNum == 1) && (response.comments != null) && (response.comments.size() > 0))
          {
            String tip = "tagTip_" + this.page.getString(StringResources.news_native_newcomment);
            this.firstCommenData.add(tip);
          }
          if (this.page.pageNum == 1)
          {
            if (response.comments != null) {
              this.firstCommenData.addAll(response.comments);
            }
            if ((this.page.pageNum == 1) && (i >= this.firstCommenData.size()))
            {
              this.page.hasNoComment = true;
              this.page.showEmptyComment(true, this.firstCommenData);
            }
            this.page.mItems.setData(this.firstCommenData, 700);
          }
          else if (response.comments != null)
          {
            this.page.mItems.addAll(response.comments);
          }
          this.page.mCommentBar.setCommentNum(response.newTotal);
          ReactionCountStore.setCommentNum(this.page.mWebInfoData.url, response.newTotal);
          // A next of 0 ends paging; any other value advances pageNum so the following request
          // fetches the next page.
          if (response.next == 0) {
            this.page.hasMore = false;
          } else {
            this.page.pageNum += 1;
          }
        }
        else
        {
          this.page.addEmptyData(this.firstCommenData);
        }
      }
      else
      {
        this.page.addEmptyData(this.firstCommenData);
      }
    }
    catch (Exception e) {}
    if (this.page.mItems.isContentRendered()) {
      this.page.notifyDataSetChanged();
    }
    // Auto-scroll happens only on the initial load when the user has not scrolled;
    // mIsScrollToComment stays set until content is rendered.
    if ((!this.loadMore) && (!this.page.mIsUserTouchToScroll) && (this.page.mWebInfoData != null) && (this.page.mWebInfoData.template != null) && (this.page.mIsScrollToComment))
    {
      NewsNativeWebPage.aLog().log(NewsNativeWebPage.TAG, "#loadCommentNext : scrolltoComment() ", new Throwable[0]);
      if (this.page.mItems.isContentRendered())
      {
        this.page.scrolltoComment();
        this.page.mIsScrollToComment = false;
      }
    }
    // Runs even after an error, so the recycler always leaves its loading state.
    this.page.mRecyclerView.loadMoreComplete();
    super.onPostExecute(result);
  }
}
