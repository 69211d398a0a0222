/*
 * Loads one page of comments for the detail page in the background and builds the list shown under
 * the article. On page 1 the hot comments are published as progress and go into firstCommenData
 * under their own tip. Then the newest comments follow, merged once with locally cached comments.
 * The task reads and updates shared page state: pageNum, hasMore, hasCheckCache, cacheList,
 * needSaveCache, hasNoComment and the scroll-to-comment flag. So runs must not overlap, because
 * pageNum only advances in onPostExecute.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentApi;
import unnamed.CommentCacheUtil;
import unnamed.CommentListResponse;
import unnamed.ReactionCountStore;
import unnamed.StringResources;

class NewsDetailViewPage$13 extends AsyncTask<String, CommentListResponse, Object> {
    final NewsDetailViewPage page;
    final Context context;
    final boolean loadMore;
    /**
     * Built up across the main-thread callbacks: onProgressUpdate adds the hot tip and hot
     * comments, then onPostExecute adds the new tip and newest comments and hands the whole list
     * over on page 1.
     */
    List firstCommenData = new ArrayList();

    NewsDetailViewPage$13(NewsDetailViewPage newsDetailViewPage, Context context, boolean z) {
        this.page = newsDetailViewPage;
        this.context = context;
        this.loadMore = z;
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(String... strArr) {
        CommentListResponse commentListResponse = null;
        try {
            if (this.page.pageNum == 1) {
                // Hot comments are fetched only for the first page. publishProgress posts them to
                // the main thread before the final result, so onPostExecute already finds them in
                // firstCommenData.
                publishProgress(CommentApi.getHotComments(this.context, this.page.mWebInfoData.newsKey, this.page.mWebInfoData.newsId));
            }
            // Pages hold 8 comments. pageNum starts at 1 and advances in onPostExecute only when
            // next is not 0.
            commentListResponse = CommentApi.listComments(this.context, 1, null, this.page.mWebInfoData.newsKey, this.page.mWebInfoData.newsId, this.page.pageNum, 8);
            // The cache merge runs at most once per page because hasCheckCache is set before
            // loading. If the merge changes the size of cacheList, needSaveCache marks the cache
            // to be written back.
            if (!this.page.hasCheckCache) {
                this.page.hasCheckCache = true;
                this.page.cacheList = CommentCacheUtil.loadComments(this.context, this.page.mWebInfoData.newsKey);
                if (this.page.cacheList != null && this.page.cacheList.size() > 0) {
                    int size = this.page.cacheList.size();
                    commentListResponse.comments = CommentCacheUtil.mergeComments(commentListResponse.comments, this.page.cacheList);
                    if (size != this.page.cacheList.size()) {
                        this.page.needSaveCache = true;
                    }
                }
            }
            // The total is raised to at least the number of comments in hand and then to the
            // stored count. For example, newTotal 3 with 5 comments and a stored count of 7 gives
            // 7.
            if (commentListResponse.newTotal < commentListResponse.comments.size()) {
                commentListResponse.newTotal = commentListResponse.comments.size();
            }
            commentListResponse.newTotal = Math.max(commentListResponse.newTotal, ReactionCountStore.getCommentNum(this.page.mWebInfoData.newsKey));
        } catch (Throwable unused) {
        }
        // Any throw, including a null response from listComments, lands in the catch. The task
        // then returns null or a response adjusted only up to the failing step.
        return commentListResponse;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object obj) {
        try {
            // This snapshot counts what the hot-comment step already added. The empty check below
            // compares against it, so page 1 counts as empty whenever no new comments were
            // appended. For example, a hot tip plus 3 hot comments gives 4 before and 4 after, so
            // the page is empty.
            int size = this.firstCommenData.size();
            if (obj != null) {
                // The empty view is hidden first; it is shown again below only when page 1 adds no
                // new comments.
                this.page.showEmptyComment(false, this.firstCommenData);
                CommentListResponse commentListResponse = (CommentListResponse) obj;
                if (commentListResponse.errno == 0) {
                    if (this.page.pageNum == 1 && commentListResponse.comments != null && commentListResponse.comments.size() > 0) {
                        this.firstCommenData.add("tagTip_" + this.page.getContext().getString(StringResources.news_native_newcomment));
                    }
                    if (this.page.pageNum == 1) {
                        if (commentListResponse.comments != null) {
                            this.firstCommenData.addAll(commentListResponse.comments);
                        }
                        if (this.page.pageNum == 1 && size >= this.firstCommenData.size()) {
                            this.page.hasNoComment = true;
                            this.page.showEmptyComment(true, this.firstCommenData);
                        }
                        // On page 1 the complete accumulated list, hot and new, is handed to
                        // mItems under key 700. Later pages only append their comments.
                        this.page.mItems.setData(this.firstCommenData, 700);
                    } else if (commentListResponse.comments != null) {
                        this.page.mItems.addAll(commentListResponse.comments);
                    }
                    this.page.mCommentBar.setCommentNum(commentListResponse.newTotal);
                    ReactionCountStore.setCommentNum(this.page.mWebInfoData.newsKey, commentListResponse.newTotal);
                    // A next of 0 ends paging. Any other value moves pageNum on, so the next run
                    // fetches the following page with 8 per page.
                    if (commentListResponse.next == 0) {
                        this.page.hasMore = false;
                    } else {
                        this.page.pageNum++;
                    }
                } else {
                    // A non-zero errno and a null result both fall back to addEmptyData with
                    // whatever hot comments were gathered.
                    this.page.addEmptyData(this.firstCommenData);
                }
            } else {
                this.page.addEmptyData(this.firstCommenData);
            }
        } catch (Exception unused) {
        }
        if (this.page.mItems.isContentRendered()) {
            this.page.notifyDataSetChanged();
        }
        // The automatic scroll to comments happens only on the first load, before the user has
        // touched the list, and when extra info exists. The flag is cleared only once the scroll
        // actually runs, so an unrendered list leaves it pending.
        if (!this.loadMore && !this.page.mIsUserTouchToScroll && this.page.mWebInfoData != null && this.page.mWebInfoData.extraInfo != null && this.page.mIsScrollToComment) {
            NewsDetailViewPage.aLog().debug("NewsDetailViewPage", "#loadCommentNext : scrolltoComment() ", new Throwable[0]);
            if (this.page.mItems.isContentRendered()) {
                this.page.scrolltoComment();
                this.page.mIsScrollToComment = false;
            }
        }
        // The load-more indicator is always completed, even after a failure, so the list can
        // request again.
        this.page.mRecyclerView.loadMoreComplete();
        super.onPostExecute(obj);
    }

    @Override // android.os.AsyncTask
    protected void onProgressUpdate(CommentListResponse... commentListResponseArr) {
        try {
            if (commentListResponseArr != null) {
                if (commentListResponseArr.length > 0) {
                    CommentListResponse commentListResponse = commentListResponseArr[0];
                    if (commentListResponse != null && commentListResponse.comments != null && commentListResponse.comments.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("tagTip_");
                        sb.append(this.page.getContext().getString(StringResources.news_native_hotcomment));
                        this.firstCommenData.add(sb.toString());
                        // Hot comments are capped at 5: for example, 8 hot comments add only the
                        // first 5 after the tip.
                        if (commentListResponse.comments.size() > 5) {
                            this.firstCommenData.addAll(commentListResponse.comments.subList(0, 5));
                        } else {
                            this.firstCommenData.addAll(commentListResponse.comments);
                        }
                    }
                }
            }
            if (this.page.mItems.isContentRendered()) {
                this.page.notifyDataSetChanged();
            }
        } catch (Exception unused) {
        }
        super.onProgressUpdate(commentListResponseArr);
    }
}
