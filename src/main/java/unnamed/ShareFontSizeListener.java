/*
 * Applies font-size changes from the settings panel to the popup's web view as its text zoom
 * percentage, then requests a relayout.
 */
package unnamed;

import com.qihoo360.newssdk.view.FontSettingsContainer;

class ShareFontSizeListener implements FontSettingsContainer.OnFontSizeChangeListener {
    final SharePopup2 popup;

    ShareFontSizeListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public void onChange(int size) {
        // Skips a null web view and a size equal to the cached layoutMode, so a repeated value
        // causes no relayout.
        if (popup.webView != null && popup.layoutMode != size) {
            popup.webView.getSettings().setTextZoom(size);
            popup.layoutMode = size;
            popup.webView.requestLayout();
        }
    }
}
