/*
 * Forwards configuration changes reported by the dialog's top menu grid to
 * ShareDialog2.handleOrientationChange, passing the Configuration through unchanged.
 */
package unnamed;

import android.content.res.Configuration;

import com.qihoo360.newssdk.view.NewssdkMenuGrid;

class ShareConfigListener2 implements NewssdkMenuGrid.ConfigurationChangedListener {
    final ShareDialog2 shareDialog;

    ShareConfigListener2(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onChanged(Configuration configuration) {
        this.shareDialog.handleOrientationChange(configuration);
    }
}
