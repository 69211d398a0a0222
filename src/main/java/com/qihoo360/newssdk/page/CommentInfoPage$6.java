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
    final CommentInfoPage page;

    CommentInfoPage$6(CommentInfoPage page) {
        this.page = page;
    }

    @Override
    protected void onPreExecute() {
        if (page.pageNum == 1) {
            page.showInitLoading();
        }
    }

    private String parentId() {
        return page.loadType == 0 && page.mInfoCommentData != null ? page.mInfoCommentData.id : "0";
    }

    @Override
    protected Object doInBackground(String... params) {
        if (!page.hasCheckCache) {
            page.hasCheckCache = true;
            page.cacheId = page.rawUrl + "_" + parentId();
            page.cacheList = CommentCacheUtil.loadComments(page, page.cacheId);
        }
        if (page.loadType != 0 && page.pageNum == 1) {
            CommentListResponse hot = CommentApi.getHotComments(page, page.rawUrl, page.rptid);
            if (hot != null && hot.comments != null && hot.comments.size() > 0) {
                page.runOnUiThread(new CommentInfoPage$6$1(this, hot));
            }
        }
        CommentListResponse result = CommentApi.listComments(page, page.loadType == 0 ? 1 : 0, parentId(),
                page.rawUrl, page.rptid, page.pageNum, 5);
        publishProgress(result);
        return result;
    }

    @Override
    protected void onProgressUpdate(CommentListResponse... values) {
        CommentListResponse result = values == null || values.length == 0 ? null : values[0];
        List<Comment> comments = result == null ? null : result.comments;
        if (page.pageNum == 1 && page.cacheList != null && page.cacheList.size() > 0) {
            comments = CommentCacheUtil.mergeComments(page.cacheList, comments);
        }
        if (comments != null && comments.size() > 0) {
            if (page.pageNum == 1) {
                page.mAdapter.addData(page.tipRefresh);
            }
            page.mAdapter.addAll(comments);
            page.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        page.closeInitLoading();
        CommentListResponse result = (CommentListResponse) data;
        if (result != null && result.errno == 0) {
            page.pageNum++;
            page.mListView.setPullLoadEnable(result.next == 1);
        } else {
            page.mListView.setPullLoadEnable(false);
        }
        page.setEmptyShow(page.mAdapter == null || !page.mAdapter.hasComments());
    }
}
