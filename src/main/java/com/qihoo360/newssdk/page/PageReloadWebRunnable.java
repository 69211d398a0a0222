/*
 * Reloads the page's web view; PageReloadRunnable posts it after resetting the page state.
 */
package com.qihoo360.newssdk.page;

class PageReloadWebRunnable implements Runnable {
    final PageReloadRunnable parent;

    PageReloadWebRunnable(PageReloadRunnable parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.parent.page.mWebView.reload();
    }
}
