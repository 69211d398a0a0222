package com.qihoo360.newssdk.page;

import android.os.AsyncTask;

import java.util.List;

import unnamed.Comment;
import unnamed.CommentApi;
import unnamed.CommentCacheUtil;
import unnamed.CommentListResponse;

/**
 * Loads the next page of comments: for a comment detail (loadType 0) the replies of that comment,
 * otherwise the comments of the news, with its hot comments before the first page. The user's own
 * comments sent from this page (kept in the cache) are merged into the first page.
 */
class CommentInfoPage$6 extends AsyncTask<String, CommentListResponse, Object> {
    final CommentInfoPage this$0;

    CommentInfoPage$6(CommentInfoPage page) {
        this.this$0 = page;
    }

    @Override
    protected void onPreExecute() {
        if (this$0.pageNum == 1) {
            this$0.showInitLoading();
        }
    }

    private String parentId() {
        return this$0.loadType == 0 && this$0.mInfoCommentData != null ? this$0.mInfoCommentData.id : "0";
    }

    @Override
    protected Object doInBackground(String... params) {
        if (!this$0.hasCheckCache) {
            this$0.hasCheckCache = true;
            this$0.cacheId = this$0.rawUrl + "_" + parentId();
            this$0.cacheList = CommentCacheUtil.loadComments(this$0, this$0.cacheId);
        }
        if (this$0.loadType != 0 && this$0.pageNum == 1) {
            CommentListResponse hot = CommentApi.getHotComments(this$0, this$0.rawUrl, this$0.rptid);
            if (hot != null && hot.comments != null && hot.comments.size() > 0) {
                this$0.runOnUiThread(new CommentInfoPage$6$1(this, hot));
            }
        }
        CommentListResponse result = CommentApi.listComments(this$0, this$0.loadType == 0 ? 1 : 0, parentId(),
                this$0.rawUrl, this$0.rptid, this$0.pageNum, 5);
        publishProgress(result);
        return result;
    }

    @Override
    protected void onProgressUpdate(CommentListResponse... values) {
        CommentListResponse result = values == null || values.length == 0 ? null : values[0];
        List<Comment> comments = result == null ? null : result.comments;
        if (this$0.pageNum == 1 && this$0.cacheList != null && this$0.cacheList.size() > 0) {
            comments = CommentCacheUtil.mergeComments(this$0.cacheList, comments);
        }
        if (comments != null && comments.size() > 0) {
            if (this$0.pageNum == 1) {
                this$0.mAdapter.addData(this$0.tipRefresh);
            }
            this$0.mAdapter.addAll(comments);
            this$0.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        this$0.closeInitLoading();
        CommentListResponse result = (CommentListResponse) data;
        if (result != null && result.errno == 0) {
            this$0.pageNum++;
            this$0.mListView.setPullLoadEnable(result.next == 1);
        } else {
            this$0.mListView.setPullLoadEnable(false);
        }
        this$0.setEmptyShow(this$0.mAdapter == null || !this$0.mAdapter.hasComments());
    }
}
