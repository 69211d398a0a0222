/*
 * Runs on the page after a comment is posted. It inserts the returned comment into the list, adds
 * a "new comments" tip first when no comment section exists, saves the comment to the local cache
 * and bumps the visible count.
 */
package com.qihoo360.newssdk.page;

import unnamed.CommentResponse;
import unnamed.StringResources;

class NewsDetailViewPage$18 implements Runnable {
    final NewsDetailViewPage page;
    final CommentResponse result;

    NewsDetailViewPage$18(NewsDetailViewPage newsDetailViewPage, CommentResponse commentResponse) {
        this.page = newsDetailViewPage;
        this.result = commentResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i;
        int newsCommentIndex = this.page.getNewsCommentIndex();
        // With no comment section (index -1), the comment goes at the end of the list; otherwise
        // it goes at the section's start.
        int size = newsCommentIndex == -1 ? this.page.mItems.size() : newsCommentIndex;
        this.page.mItems.add(size, this.result.data);
        if (newsCommentIndex == -1) {
            i = size;
            // The tip is inserted at the same index, which pushes the comment one place down. For
            // example, with 10 items the comment goes to 10, the tip to 10, and the comment ends
            // at 11.
            this.page.mItems.add(i, "tagTip_" + this.page.getContext().getString(StringResources.news_native_newcomment));
        } else {
            i = size;
        }
        this.page.mAdapter.notifyDataSetChanged();
        // The comment is inserted and cached whatever errno is; only the count update below
        // depends on errno being 0.
        this.page.saveToCache(this.result.data);
        if (this.page.mCommentBar != null && this.result.errno == 0) {
            this.page.mCommentBar.setCommentNum(this.page.mCommentBar.getCommentNum() + 1);
            if (this.page.mBehaviorIdentify != null) {
                this.page.mBehaviorIdentify.updateCommentNum(this.page.mWebInfoData.behaviorKey, this.page.mCommentBar.getCommentNum());
            }
        }
        // A comment now exists, so the empty-comment view is hidden.
        this.page.showEmptyComment(false, null);
    }
}
