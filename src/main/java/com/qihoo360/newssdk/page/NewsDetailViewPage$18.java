package com.qihoo360.newssdk.page;

import unnamed.CommentResponse;
import unnamed.StringResources;

/**
 * Inserts a just-posted comment on the main thread at the first comment's index, or at the end if
 * there is none.
 */
class NewsDetailViewPage$18 implements Runnable {
    final /* synthetic */ NewsDetailViewPage this$0;
    final /* synthetic */ CommentResponse val$result;

    NewsDetailViewPage$18(NewsDetailViewPage newsDetailViewPage, CommentResponse commentResponse) {
        this.this$0 = newsDetailViewPage;
        this.val$result = commentResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i;
        int newsCommentIndex = this.this$0.getNewsCommentIndex();
        int size = newsCommentIndex == -1 ? this.this$0.mItems.size() : newsCommentIndex;
        // The comment is added first and the tip then goes in at the same index, so the tip ends
        // up above it. Example: size 10 puts the tip at 10 and the comment at 11.
        this.this$0.mItems.add(size, this.val$result.data);
        if (newsCommentIndex == -1) {
            i = size;
            this.this$0.mItems.add(i, "tagTip_" + this.this$0.getContext().getString(StringResources.news_native_newcomment));
        } else {
            i = size;
        }
        this.this$0.mAdapter.notifyDataSetChanged();
        this.this$0.saveToCache(this.val$result.data);
        // Only errno 0 raises the shown count. The row and cache write happen either way.
        if (this.this$0.mCommentBar != null && this.val$result.errno == 0) {
            this.this$0.mCommentBar.setCommentNum(this.this$0.mCommentBar.getCommentNum() + 1);
            if (this.this$0.mBehaviorIdentify != null) {
                this.this$0.mBehaviorIdentify.updateCommentNum(this.this$0.mWebInfoData.behaviorKey, this.this$0.mCommentBar.getCommentNum());
            }
        }
        this.this$0.showEmptyComment(false, null);
    }
}
