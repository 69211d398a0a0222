/*
 * Relays configuration changes reported by the share sheet's scroll view to onOrientationChanged,
 * which re-shows the sheet when the orientation changes.
 */
package unnamed;

import android.content.res.Configuration;

import com.qihoo360.newssdk.view.NewssdkMenuGrid;

class ShareConfigListener implements NewssdkMenuGrid.ConfigurationChangedListener {
    final SharePopupWindow share;

    ShareConfigListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onChanged(Configuration newConfig) {
        share.onOrientationChanged(newConfig);
    }
}
