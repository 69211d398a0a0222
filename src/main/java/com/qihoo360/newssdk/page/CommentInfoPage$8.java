package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.Comment;
import unnamed.CommentApi;
import unnamed.CommentResponse;

/**
 * Sends a comment, or a reply to childToReply, and puts the sent comment at the top of the list
 * (and into the page's cache).
 */
class CommentInfoPage$8 extends AsyncTask<String, String, Object> {
    final CommentInfoPage page;
    final Comment childToReply;
    final String content;
    final String img;

    CommentInfoPage$8(CommentInfoPage page, Comment childToReply, String content, String img) {
        this.page = page;
        this.childToReply = childToReply;
        this.content = content;
        this.img = img;
    }

    @Override
    protected void onPreExecute() {
        if (page.mInputDailog != null) {
            page.mInputDailog.showLoading();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        String pid = page.mInfoCommentData != null ? page.mInfoCommentData.id : "0";
        String replyTo = childToReply != null ? childToReply.id : "";
        return CommentApi.postComment(page, pid, page.rawUrl, page.rptid, replyTo, content, img, page.title);
    }

    @Override
    protected void onPostExecute(Object data) {
        if (page.mInputDailog != null) {
            page.mInputDailog.hideLoading();
        }
        CommentResponse response = (CommentResponse) data;
        if (response == null || response.errno != 0) {
            String msg = response != null && !TextUtils.isEmpty(response.message) ? response.message : "评论失败";
            Toast.makeText(page, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (page.mInputDailog != null) {
            page.mInputDailog.clearAndDismiss();
        }
        if (response.data != null) {
            page.saveToCache(response.data);
            if (page.mAdapter != null) {
                page.mAdapter.addData(response.data);
            }
            if (page.parentView != null) {
                page.parentView.addReplyCount(1);
            }
            page.setEmptyShow(false);
            page.notifyDataSetChanged();
        }
        Toast.makeText(page, "评论成功", Toast.LENGTH_SHORT).show();
    }
}
