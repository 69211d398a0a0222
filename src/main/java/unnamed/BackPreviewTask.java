/*
 * Fills the previous-page image view with a preview of the back history entry of the browser's web
 * view. A new-tab URL uses the home view bitmap. A page the current tab still holds as a view is
 * captured at the browser's size. Any other entry is snapshotted asynchronously through
 * BackSnapshotCallback, which fills the image later.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.qihoo.webkit.extension.WebHistoryItemExtension;

class BackPreviewTask implements Runnable {

    final HomeTabPager browser;

    BackPreviewTask(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        if (browser.getWebView() == null) {
            return;
        }
        // No back entry means there is nothing to preview.
        if (!browser.getWebView().canGoBack()) {
            return;
        }
        Bitmap bitmap = null;
        WebHistoryItemExtension item = browser.getWebView().getWebViewExtension().getBackHistoryItem();
        if (item != null) {
            String url = item.getUrl();
            if (UrlHelper.isNewTabUrl(url)) {
                bitmap = browser.getHomeViewBitmap();
            } else {
                if (browser.currentTab.getPageView(url) != null) {
                    ViewGroup webView = browser.currentTab.getPageView(url);
                    bitmap = BitmapUtil.captureViewsSized(browser.getWidth(), browser.getHeight(),
                            browser.getWidth(), browser.getHeight(), 1f, webView);
                } else {
                    // The bitmap stays null here, so the image is left to the snapshot callback.
                    item.asyncSnapshot(new BackSnapshotCallback(this), null, Bitmap.Config.ARGB_8888);
                }
            }
            if (bitmap != null) {
                browser.previousPage.imageView.setImageBitmap(bitmap);
                browser.previousPage.imageView.setTag(R.id.pull_to_refresh_view_load_transparent, Boolean.valueOf(true));
            }
        }
    }

}
