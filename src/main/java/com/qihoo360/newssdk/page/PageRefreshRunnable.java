/*
 * Deferred half of PageRefreshListener that calls the page's refresh when the page handler runs
 * it.
 */
package com.qihoo360.newssdk.page;

class PageRefreshRunnable implements Runnable {
    final PageRefreshListener parent;

    PageRefreshRunnable(PageRefreshListener parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.parent.page.refresh();
    }
}
