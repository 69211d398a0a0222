/*
 * When the list shows its last adapter row, this asks the page's list view to check its footer
 * visibility, passing -3.
 */
package com.qihoo360.newssdk.page;

class CheckListEndRunnable implements Runnable {
    final NewsVideoPage page;

    CheckListEndRunnable(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.mListView.getLastVisiblePosition() >= page.mAdapter.getCount() - 1) {
            page.mListView.checkFooterVisibility(-3);
        }
    }
}
