/*
 * Reacts to page selection in the viewer's pager. It refreshes the counter, enables the sliding
 * layout's scroll only on the first page, and reports an ad impression on the last page of longer
 * lists. It also records an ad display when the ad page is selected and keeps the thumbnail strip
 * on the same index.
 */
package unnamed;

import android.view.View;

import com.qihoo.browser.ui.view.SlidingFrameLayout;

class PageChangeListener2 implements Observer2 {

    final KantuImageViewer host;

    PageChangeListener2(KantuImageViewer kantuImageViewer) {
        this.host = kantuImageViewer;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.host.updateCounter();
        SlidingFrameLayout sl = this.host.slidingLayout;
        if (sl == null) {
            // Falls back to the hosting activity's scroll layout; the viewer's context is cast to
            // BaseActivity2, so it must be one.
            sl = ((BaseActivity2) this.host.getContext()).getScrollFrameLayout();
        }
        if (sl != null) {
            if (position == 0) {
                sl.setScrollEnable(true);
            } else {
                sl.setScrollEnable(false);
            }
        }

        // Fires only on the last page. Example: with 6 urls, position > 4 means position 5; lists
        // with fewer than 4 urls never report.
        if (this.host.imageUrls.size() >= 4 && position > this.host.imageUrls.size() - 2) {
            this.host.reportAdImpression();
        }
        if (KantuImageViewer.adUrlKey.equals(this.host.imageUrls.get(position))) {
            this.host.showAdState();
            if(this.host.adContainer != null){
                this.host.adContainer.onReportShow();
                StatisticsUtil.trackEvent(AppContext.appContext, "kantumode_ad_show");
            }
        }
        if (this.host.isThumbnailEnabled() && position != this.host.thumbnailPreview.getCurrentIndex()) {
            // The strip scrolls smoothly only when it is visible.
            this.host.thumbnailPreview.setCurrentItem(position, this.host.thumbnailPreview.getVisibility() == View.VISIBLE);
        }
    }
}
