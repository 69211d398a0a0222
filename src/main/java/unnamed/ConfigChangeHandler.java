/*
 * Rebuilds a ShareSheetDialog's views each time its activity reports a configuration change, by
 * calling initViews again, which inflates a fresh layout and refills the share icons.
 */
package unnamed;

import android.content.res.Configuration;

class ConfigChangeHandler extends ActivityCallbackBase {
    final ShareSheetDialog dialog;

    ConfigChangeHandler(ShareSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.dialog.initViews();
    }
}
