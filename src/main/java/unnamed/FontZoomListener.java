package unnamed;

import com.qihoo360.newssdk.view.FontSettingsContainer;

/**
 * Applies the chosen text size to the article web view.
 */
class FontZoomListener implements FontSettingsContainer.OnFontSizeChangeListener {
    final ShareDialog2 shareDialog;

    FontZoomListener(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onChange(int fontSize) {
        // Skips when there is no web view or the size matches the last one applied. layoutMode
        // holds that last size.
        if ((this.shareDialog.webView != null) && (this.shareDialog.layoutMode != fontSize)) {
            // setTextZoom takes a percentage, where 100 is the default size.
            this.shareDialog.webView.getSettings().setTextZoom(fontSize);
            this.shareDialog.layoutMode = fontSize;
            this.shareDialog.webView.requestLayout();
        }
    }
}
