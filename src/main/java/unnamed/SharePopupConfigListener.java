/*
 * Forwards configuration changes reported by the popup's menu grid to the popup's
 * handleOrientationChange, passing the new configuration unchanged.
 */
package unnamed;

import android.content.res.Configuration;

import com.qihoo360.newssdk.view.NewssdkMenuGrid;

class SharePopupConfigListener implements NewssdkMenuGrid.ConfigurationChangedListener {
    final SharePopup2 popup;

    SharePopupConfigListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(Configuration newConfig) {
        popup.handleOrientationChange(newConfig);
    }
}
