/*
 * Posted after an orientation change dismisses the sheet. It rereads the scroll threshold for the
 * new configuration, applies the same dimension as the background's minimum height, re-shows the
 * sheet without animation and reapplies the title state for the current scroll.
 */
package unnamed;

class ShareSizeRefreshTask implements Runnable {
    final SharePopupWindow share;

    ShareSizeRefreshTask(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void run() {
        share.scrollThreshold = share.activity.getResources().getDimensionPixelSize(DimenIds.share_more_scroll_size);
        share.backgroundView.setMinimumHeight(share.activity.getResources().getDimensionPixelSize(DimenIds.share_more_scroll_size));
        share.showWithAnimation(false);
        share.onScrollChanged(share.scrollView.getScrollY());
    }
}
