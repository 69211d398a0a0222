/*
 * Runs on the thread it is posted to (the task's page updates its adapter) and appends the
 * hot-comment label row, then at most five hot comments, to the page's comment list before
 * refreshing it.
 */
package com.qihoo360.newssdk.page;

import unnamed.CommentListResponse;

class CommentInfoPage$6$1 implements Runnable {
    final CommentInfoPage$6 task;
    final CommentListResponse hotReturn;

    CommentInfoPage$6$1(CommentInfoPage$6 task, CommentListResponse commentListResponse) {
        this.task = task;
        this.hotReturn = commentListResponse;
    }

    public void run() {
        this.task.page.mAdapter.addData(this.task.page.tipHot);
        // Caps the hot section at five. With 8 comments, subList(0, 5) adds the first five. With 3
        // comments, all three are added.
        if(this.hotReturn.comments.size() > 5) {
            this.task.page.mAdapter.addAll(this.hotReturn.comments.subList(0, 5));
        } else {
            this.task.page.mAdapter.addAll(this.hotReturn.comments);
        }

        // The count includes the label row and any rows already in the adapter, so the value marks
        // where the hot section ends.
        this.task.page.mAdapter.setHotCommentNum(this.task.page.mAdapter.getCount());
        this.task.page.notifyDataSetChanged();
    }
}
