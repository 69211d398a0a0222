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

/**
 * Loads one page of comments off the main thread. Hot comments are published as progress first, so
 * their rows come before the newest comments.
 */
class NewsDetailViewPage$13 extends AsyncTask<String, CommentListResponse, Object> {
    final /* synthetic */ NewsDetailViewPage this$0;
    final /* synthetic */ Context val$context;
    final /* synthetic */ boolean val$loadMore;
    /**
     * Page-one rows in order: hot tip, up to 5 hot comments, newest tip, newest comments. The list
     * is filled in onProgressUpdate and then in onPostExecute.
     */
    List firstCommenData = new ArrayList();

    NewsDetailViewPage$13(NewsDetailViewPage newsDetailViewPage, Context context, boolean z) {
        this.this$0 = newsDetailViewPage;
        this.val$context = context;
        this.val$loadMore = z;
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(String... strArr) {
        CommentListResponse commentListResponse = null;
        try {
            // Hot comments are fetched only for the first page.
            if (this.this$0.pageNum == 1) {
                publishProgress(CommentApi.getHotComments(this.val$context, this.this$0.mWebInfoData.newsKey, this.this$0.mWebInfoData.newsId));
            }
            // Pages hold 8 comments. pageNum starts at 1 and advances in onPostExecute only when
            // next is not 0.
            commentListResponse = CommentApi.listComments(this.val$context, 1, null, this.this$0.mWebInfoData.newsKey, this.this$0.mWebInfoData.newsId, this.this$0.pageNum, 8);
            // The local cache is merged only once per page instance, into whichever page loads
            // first.
            if (!this.this$0.hasCheckCache) {
                this.this$0.hasCheckCache = true;
                this.this$0.cacheList = CommentCacheUtil.loadComments(this.val$context, this.this$0.mWebInfoData.newsKey);
                if (this.this$0.cacheList != null && this.this$0.cacheList.size() > 0) {
                    int size = this.this$0.cacheList.size();
                    commentListResponse.comments = CommentCacheUtil.mergeComments(commentListResponse.comments, this.this$0.cacheList);
                    // If the merge changed cacheList's size, the cache is marked to be saved
                    // again.
                    if (size != this.this$0.cacheList.size()) {
                        this.this$0.needSaveCache = true;
                    }
                }
            }
            // The shown total never drops below the listed count or the stored count for this
            // newsKey. Example: newTotal 3, 5 comments, stored 7 gives 7.
            if (commentListResponse.newTotal < commentListResponse.comments.size()) {
                commentListResponse.newTotal = commentListResponse.comments.size();
            }
            commentListResponse.newTotal = Math.max(commentListResponse.newTotal, ReactionCountStore.getCommentNum(this.this$0.mWebInfoData.newsKey));
        } catch (Throwable unused) {
        }
        // On any failure, the response built so far is returned, which may still be null.
        return commentListResponse;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object obj) {
        try {
            // This is the row count before the newest comments are added. If page one adds nothing
            // beyond it, the article counts as having no comments.
            int size = this.firstCommenData.size();
            if (obj != null) {
                this.this$0.showEmptyComment(false, this.firstCommenData);
                CommentListResponse commentListResponse = (CommentListResponse) obj;
                if (commentListResponse.errno == 0) {
                    if (this.this$0.pageNum == 1 && commentListResponse.comments != null && commentListResponse.comments.size() > 0) {
                        this.firstCommenData.add("tagTip_" + this.this$0.getContext().getString(StringResources.news_native_newcomment));
                    }
                    if (this.this$0.pageNum == 1) {
                        if (commentListResponse.comments != null) {
                            this.firstCommenData.addAll(commentListResponse.comments);
                        }
                        // Example: 6 hot rows and no new comments leaves the size at 6, so the
                        // empty view is shown and the hot rows stay.
                        if (this.this$0.pageNum == 1 && size >= this.firstCommenData.size()) {
                            this.this$0.hasNoComment = true;
                            this.this$0.showEmptyComment(true, this.firstCommenData);
                        }
                        // Page one replaces the data under key 700, and later pages append to
                        // mItems.
                        this.this$0.mItems.setData(this.firstCommenData, 700);
                    } else if (commentListResponse.comments != null) {
                        this.this$0.mItems.addAll(commentListResponse.comments);
                    }
                    this.this$0.mCommentBar.setCommentNum(commentListResponse.newTotal);
                    ReactionCountStore.setCommentNum(this.this$0.mWebInfoData.newsKey, commentListResponse.newTotal);
                    if (commentListResponse.next == 0) {
                        this.this$0.hasMore = false;
                    } else {
                        this.this$0.pageNum++;
                    }
                } else {
                    this.this$0.addEmptyData(this.firstCommenData);
                }
            } else {
                this.this$0.addEmptyData(this.firstCommenData);
            }
        } catch (Exception unused) {
        }
        // The adapter is notified only once content is rendered.
        if (this.this$0.mItems.isContentRendered()) {
            this.this$0.notifyDataSetChanged();
        }
        // Auto-scroll applies only to a non-load-more request when the user has not scrolled. The
        // flag is cleared only after a scroll actually runs.
        if (!this.val$loadMore && !this.this$0.mIsUserTouchToScroll && this.this$0.mWebInfoData != null && this.this$0.mWebInfoData.extraInfo != null && this.this$0.mIsScrollToComment) {
            NewsDetailViewPage.aLog().debug("NewsDetailViewPage", "#loadCommentNext : scrolltoComment() ", new Throwable[0]);
            if (this.this$0.mItems.isContentRendered()) {
                this.this$0.scrolltoComment();
                this.this$0.mIsScrollToComment = false;
            }
        }
        // Load-more state always ends, even after a failure.
        this.this$0.mRecyclerView.loadMoreComplete();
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
                        sb.append(this.this$0.getContext().getString(StringResources.news_native_hotcomment));
                        this.firstCommenData.add(sb.toString());
                        // At most 5 hot comments are kept. For example, 8 hot comments give the
                        // first 5.
                        if (commentListResponse.comments.size() > 5) {
                            this.firstCommenData.addAll(commentListResponse.comments.subList(0, 5));
                        } else {
                            this.firstCommenData.addAll(commentListResponse.comments);
                        }
                    }
                }
            }
            if (this.this$0.mItems.isContentRendered()) {
                this.this$0.notifyDataSetChanged();
            }
        } catch (Exception unused) {
        }
        super.onProgressUpdate(commentListResponseArr);
    }
}
