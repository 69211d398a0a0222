/*
 * Keeps the bottom margin of the previous- and next-page holder views in step with night mode:
 * zero at night, the browser's bottomMargin otherwise, so with a bottomMargin of 48 a switch back
 * to day restores 48.
 */
package unnamed;

import android.widget.FrameLayout;

class BottomMarginUpdater extends BrowserSettingsAdapter {

    final HomeTabPager browser;

    BottomMarginUpdater(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        // Skipped when the view is absent or its params are not FrameLayout params, since only
        // those are cast.
        if (browser.previousPage.holder.view != null && browser.previousPage.holder.view.getLayoutParams()
                instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) browser.previousPage.holder.view
                    .getLayoutParams();
            params.bottomMargin = isNight ? 0 : browser.bottomMargin;
            // Reassigning the params makes the view lay out again with the changed margin.
            browser.previousPage.holder.view.setLayoutParams(params);
        }
        if (browser.nextPage.holder.view != null && browser.nextPage.holder.view.getLayoutParams()
                instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) browser.nextPage.holder.view.getLayoutParams();
            params.bottomMargin = isNight ? 0 : browser.bottomMargin;
            browser.nextPage.holder.view.setLayoutParams(params);
        }
    }

}
