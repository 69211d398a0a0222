/*
 * Delayed step after rendering: scrolls to the comments if the page asked for it and the content
 * is still rendered, then clears the request so it does not repeat.
 */
package com.qihoo360.newssdk.page;

class ScrollToCommentRunnable implements Runnable {
    final com.qihoo360.newssdk.page.ContentRenderedRunnable parent;

    ScrollToCommentRunnable(com.qihoo360.newssdk.page.ContentRenderedRunnable runnable) {
        this.parent = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.parent.parent.page.mItems.isContentRendered() && this.parent.parent.page.mIsScrollToComment) {
            this.parent.parent.page.scrolltoComment();
            this.parent.parent.page.mIsScrollToComment = false;
        }
    }
}
