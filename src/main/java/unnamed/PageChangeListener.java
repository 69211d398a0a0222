/*
 * Drives the browser's history paging from pager callbacks. Leaving scroll state 0 marks a history
 * navigation as pending. Returning to state 0 runs any pending navigation, clears the flags and
 * posts ScrollSettleTask. While scrolling, it moves the URL and bottom bars, settles toward the
 * dragged side once per gesture, and near the page edges either stops the scroll or prerenders the
 * back or forward page.
 */
package unnamed;

class PageChangeListener implements PageChangeObserver {

    final HomeTabPager browser;

    /**
     * Armed when a scroll leaves state 0 and cleared at state 0, so each side is settled at most
     * once per gesture.
     */
    private boolean leftPending = false;
    private boolean rightPending = false;

    PageChangeListener(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int previousState = browser.edgeShadowState;
        if (browser.edgeShadowState != state) {
            if (browser.edgeShadowState == 0) {
                browser.pendingHistoryNav = true;
                browser.historyPosition = 0;
            }
            browser.edgeShadowState = state;
        }

        if (state == 0) {
            browser.navTriggered = false;
            // When navigateHistoryIfNeeded returns true, the current touch is cancelled.
            if (browser.navigateHistoryIfNeeded()) {
                browser.cancelTouch();
            }
            browser.pendingHistoryNav = false;
            browser.post(new ScrollSettleTask(this));
            leftPending = false;
            rightPending = false;

        } else if (previousState == 0) {
            leftPending = true;
            rightPending = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        browser.updateNewUrlBarOffset(position, positionOffset, positionOffsetPixels);
        browser.updateBottomBarOffset(position, positionOffset, positionOffsetPixels);

        // Applies only while the current page is in pages. A position left of its index means
        // dragging toward the left page, so a current index of 1 with position 0 settles with
        // true.
        if (positionOffset > 0f && browser.pages.indexOf(browser.currentPage) >= 0) {
            if (position < browser.pages.indexOf(browser.currentPage)) {
                if (leftPending) {
                    leftPending = false;
                    HomeTabPager.settle(browser, true, 0L);
                }

            } else {
                if (rightPending) {
                    rightPending = false;
                    HomeTabPager.settle(browser, false, 0L);
                }
            }
        }

        // With position 0, an offset of 0.003 stops the scroll and 0.5 prerenders the back page;
        // with position 1, 0.997 stops and 0.5 prerenders the forward page.
        if (position == 0 && positionOffset > 0 && positionOffset <= 0.98f) {
            if (positionOffset <= 0.005f) {
                browser.stopScroll();
                if (browser.isOnGuessPage()) {
                    browser.navigateHistoryIfNeeded();
                }
            } else {
                browser.prerenderBackPage();
            }
        } else if (1 == position && positionOffset < 1 && positionOffset >= 0.1f) {
            if (positionOffset >= 0.995f) {
                browser.stopScroll();
                if (browser.isOnGuessPage()) {
                    browser.navigateHistoryIfNeeded();
                }
            } else {
                browser.prerenderForwardPage();
            }
        }

        if (1 == browser.edgeShadowState) {//如果在滚动中，则更新滚动偏移
            HomeTabPager.updateScrollOffset(browser, browser.getScrollX());
        }

    }

}
