package com.qihoo360.newssdk.page;

/**
 * Runs once the video page's list has laid out after a jump to the comments, and selects the
 * comment section again so it really lands at the top.
 */
class ScrollToCommentTask implements Runnable {
    final NewsVideoPage page;
    final NewsVideoViewPage viewPage;

    ScrollToCommentTask(NewsVideoPage page) {
        this.page = page;
        this.viewPage = null;
    }

    ScrollToCommentTask(NewsVideoViewPage viewPage) {
        this.page = null;
        this.viewPage = viewPage;
    }

    @Override
    public void run() {
        if (page != null && page.mListView != null && page.mAdapter != null) {
            int pos = page.mAdapter.getPosition(4.0F);
            int position = Math.min(Math.max(0, page.mListView.getHeaderViewsCount() + pos), page.mAdapter.getCount() - 1);
            page.mListView.setSelection(position);
        } else if (viewPage != null && viewPage.mListView != null && viewPage.mAdapter != null) {
            int pos = viewPage.mAdapter.getPanelStartPosition(4f);
            int position = Math.min(Math.max(0, viewPage.mListView.getHeaderViewsCount() + pos), viewPage.mAdapter.getCount() - 1);
            viewPage.mListView.setSelection(position);
        }
    }
}
