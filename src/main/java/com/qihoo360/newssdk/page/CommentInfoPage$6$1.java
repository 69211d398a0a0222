package com.qihoo360.newssdk.page;

import unnamed.CommentListResponse;

/**
 * Runs on the UI thread after the hot comments load. It adds the hot section label and then the
 * hot comments.
 */
class CommentInfoPage$6$1 implements Runnable {
    final CommentInfoPage$6 this$1;
    final CommentListResponse val$hotReturn;

    CommentInfoPage$6$1(CommentInfoPage$6 this$1, CommentListResponse commentListResponse) {
        this.this$1 = this$1;
        this.val$hotReturn = commentListResponse;
    }

    public void run() {
        this.this$1.this$0.mAdapter.addData(this.this$1.this$0.tipHot);
        // At most 5 hot comments are shown; 8 returned gives the first 5.
        if(this.val$hotReturn.comments.size() > 5) {
            this.this$1.this$0.mAdapter.addAll(this.val$hotReturn.comments.subList(0, 5));
        } else {
            this.this$1.this$0.mAdapter.addAll(this.val$hotReturn.comments);
        }

        // The count includes the label row and any rows already in the adapter.
        this.this$1.this$0.mAdapter.setHotCommentNum(this.this$1.this$0.mAdapter.getCount());
        this.this$1.this$0.notifyDataSetChanged();
    }
}
