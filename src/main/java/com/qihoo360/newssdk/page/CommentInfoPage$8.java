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
    final CommentInfoPage this$0;
    final Comment childToReply;
    final String content;
    final String img;

    CommentInfoPage$8(CommentInfoPage page, Comment childToReply, String content, String img) {
        this.this$0 = page;
        this.childToReply = childToReply;
        this.content = content;
        this.img = img;
    }

    @Override
    protected void onPreExecute() {
        if (this$0.mInputDailog != null) {
            this$0.mInputDailog.showLoading();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        String pid = this$0.mInfoCommentData != null ? this$0.mInfoCommentData.id : "0";
        String replyTo = childToReply != null ? childToReply.id : "";
        return CommentApi.postComment(this$0, pid, this$0.rawUrl, this$0.rptid, replyTo, content, img, this$0.title);
    }

    @Override
    protected void onPostExecute(Object data) {
        if (this$0.mInputDailog != null) {
            this$0.mInputDailog.hideLoading();
        }
        CommentResponse response = (CommentResponse) data;
        if (response == null || response.errno != 0) {
            String msg = response != null && !TextUtils.isEmpty(response.message) ? response.message : "评论失败";
            Toast.makeText(this$0, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (this$0.mInputDailog != null) {
            this$0.mInputDailog.clearAndDismiss();
        }
        if (response.data != null) {
            this$0.saveToCache(response.data);
            if (this$0.mAdapter != null) {
                this$0.mAdapter.addData(response.data);
            }
            if (this$0.parentView != null) {
                this$0.parentView.addReplyCount(1);
            }
            this$0.setEmptyShow(false);
            this$0.notifyDataSetChanged();
        }
        Toast.makeText(this$0, "评论成功", Toast.LENGTH_SHORT).show();
    }
}
