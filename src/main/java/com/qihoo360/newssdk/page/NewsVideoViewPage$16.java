/*
 * Loads one page of comments for the current video, 8 per request, and appends them to the list
 * adapter. On its first run it also merges locally cached comments into the server page.
 * onPostExecute adds any cached ad templates once, then the comments, and updates the comment
 * count, footer and mLoadStatus. It advances pageNum_Comment when the server reports more pages.
 * If the first page adds nothing, the empty-comment state is shown, and pull-to-load stays on only
 * while related videos remain.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;

import unnamed.CommentCacheUtil;
import unnamed.CommentApi;
import unnamed.CommentListResponse;
import unnamed.CommentLoadMoreItem;
import unnamed.PanelType;
import unnamed.ReactionCountStore;

class NewsVideoViewPage$16 extends AsyncTask<String, Integer, Object> {
    final NewsVideoViewPage page;

    NewsVideoViewPage$16(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    protected Object doInBackground(String... params) {
        CommentListResponse response = null;
        try {
            response = CommentApi.listComments(this.page.mActivity, 1, null, this.page.mVideoInfo.wapUrl, this.page.mVideoInfo.reportId, this.page.pageNum_Comment, 8);
            // The cache is checked once per page, because hasCheckCache stays true afterwards.
            if (!this.page.hasCheckCache) {
                this.page.hasCheckCache = true;
                this.page.cacheList = CommentCacheUtil.loadComments(this.page.mActivity, this.page.mVideoInfo.wapUrl);
                if (this.page.cacheList != null && this.page.cacheList.size() > 0) {
                    int count = this.page.cacheList.size();
                    response.comments = CommentCacheUtil.mergeComments(response.comments, this.page.cacheList);
                    // A different cache size after merging sets needSaveCache so the cache is
                    // written again.
                    if (count != this.page.cacheList.size()) {
                        this.page.needSaveCache = true;
                    }
                }
            }
            // The total is raised to at least the number of returned comments and the stored
            // count; e.g. total 3, 5 comments and stored 7 give 7.
            if (response.newTotal < response.comments.size()) {
                response.newTotal = response.comments.size();
            }
            response.newTotal = Math.max(response.newTotal, ReactionCountStore.getCommentNum(this.page.mVideoInfo.wapUrl));
        } catch (Throwable th) {
            response = null;
        }
        // Any failure returns null. A null result leads to the no-more footer.
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            // Measured before anything is added, so the first-page check below can tell whether
            // comments were appended.
            int beforeSize = this.page.mAdapter.getCount();
            if (result != null) {
                this.page.setShowNetError(0);
                CommentListResponse rs = (CommentListResponse) result;
                if (rs.errno == 0) {
                    if (this.page.adTemplateCache != null && this.page.adTemplateCache.size() > 0) {
                        this.page.mAdapter.addItems(this.page.adTemplateCache, PanelType.AD.getWeight());
                        this.page.mAdapter.notifyDataSetChanged();
                        // Re-read after the ads go in, so ads alone do not count as new comments.
                        beforeSize = this.page.mAdapter.getCount();
                    }
                    // Cleared on every successful response so the ads are added only once.
                    this.page.adTemplateCache = null;
                    this.page.mAdapter.addItems(rs.comments, PanelType.COMMENT.getWeight());
                    this.page.mAdapter.notifyDataSetChanged();
                    this.page.mCommentBar.setCommentNum(rs.newTotal);
                    ReactionCountStore.setCommentNum(this.page.mVideoInfo.wapUrl, rs.newTotal);
                    if (rs.next == 0) {
                        this.page.mListView.checkFooterVisibility(-3);
                        this.page.mLoadStatus = NewsVideoViewPage$LOADSTATUS.NOMORECOMMENT;
                        // Pull-to-load is switched off only when this last page still held
                        // comments.
                        if (rs.comments != null && rs.comments.size() > 0) {
                            this.page.mListView.setPullLoadEnable(false);
                        }
                    } else {
                        this.page.mListView.checkFooterVisibility(1);
                        this.page.mLoadStatus = NewsVideoViewPage$LOADSTATUS.MORECOMMENT;
                        // The next request fetches the following page.
                        this.page.pageNum_Comment++;
                    }
                } else {
                    this.page.mListView.checkFooterVisibility(-3);
                    this.page.mLoadStatus = NewsVideoViewPage$LOADSTATUS.NOMORECOMMENT;
                }
            } else {
                this.page.mListView.checkFooterVisibility(-3);
            }
            // The page number is still 1 here only when the first request reported no further
            // pages or failed, because a first page with more has already moved it to 2.
            if (this.page.pageNum_Comment == 1) {
                int afterSize = this.page.mAdapter.getCount();
                // No growth, e.g. 4 items before and 4 after, counts as no comments at all.
                if (beforeSize >= afterSize) {
                    this.page.mListView.checkFooterVisibility(-3);
                    this.page.mLoadStatus = NewsVideoViewPage$LOADSTATUS.EMPTYCOMMENT;
                    this.page.setShowNetError(3);
                    if (this.page.hasMoreRelate) {
                        this.page.mListView.setPullLoadEnable(true);
                    } else {
                        this.page.mListView.setPullLoadEnable(false);
                    }
                } else if (this.page.hasMoreRelate) {
                    this.page.mAdapter.addItems(CommentLoadMoreItem.ITEMS, PanelType.LOOKMORE.getWeight());
                    this.page.mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
        super.onPostExecute(result);
    }
}
