/*
 * Applies the availability map from AvailabilityCheckTask to a ShareDialog by hiding the buttons
 * of share targets that are not usable.
 */
package unnamed;

import android.view.View;

import java.util.Map;

class ShareAvailabilityUpdater extends AbstractResultListener {
    final ShareDialog dialog;

    ShareAvailabilityUpdater(ShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * A null map changes nothing. Otherwise each looked-up value is unboxed, so all four keys must
     * be present. wechatFriendsButton and momentsButton share one key, and qzoneButton and
     * qqButton are hidden on every non-null result whatever the map holds.
     */
    @Override
    public void onStatesSaved(Map<String, Boolean> settings) {
        if (settings != null) {
            if (!settings.get("com.tencent.mm")) {
                this.dialog.wechatFriendsButton.setVisibility(View.GONE);
                this.dialog.momentsButton.setVisibility(View.GONE);
            }
            this.dialog.qzoneButton.setVisibility(View.GONE);
            this.dialog.qqButton.setVisibility(View.GONE);
            if (!settings.get("com.sina.weibo"))
                this.dialog.weiboButton.setVisibility(View.GONE);
            if (!settings.get("com.zenmen.palmchat"))
                this.dialog.lianxinButton.setVisibility(View.GONE);
            if (!settings.get("com.snda.wifilocating"))
                this.dialog.wifikeyButton.setVisibility(View.GONE);
        }
    }
}
