package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.CommentInfoView;

import unnamed.Comment;

/**
 * Hooks the page into the comment detail view's actions: a reply refreshes the parent comment's
 * row, close hides the view, and onScroll turns wrapper dragging off or on.
 */
class NewsDetailViewPage$22 implements CommentInfoView.ActionListener {
    final NewsDetailViewPage page;

    NewsDetailViewPage$22(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // com.qihoo360.newssdk.view.CommentInfoView$ActionListener
    public void onReply(Comment comment, Comment comment2) {
        // Only the first comment's row is refreshed; the second argument is unused. A comment not
        // in mItems gives -1 and is skipped.
        int indexOf = this.page.mItems.indexOf(comment);
        if (indexOf >= 0) {
            this.page.mAdapter.notifyItemChanged(indexOf);
        }
    }

    @Override // com.qihoo360.newssdk.view.CommentInfoView$ActionListener
    public void onClose() {
        // The view is closed with true, while a finished drag closes it with false.
        this.page.hideCommentDetailView(true);
    }

    @Override // com.qihoo360.newssdk.view.CommentInfoView$ActionListener
    public void onScroll(boolean z) {
        // Dragging of the wrapper is off while z is true and back on when z is false.
        if (z) {
            this.page.commentViewWrapper.setDragEnable(false);
        } else {
            this.page.commentViewWrapper.setDragEnable(true);
        }
    }
}
