/*
 * Reacts to the privacy dialog closing. It moves on only if the privacy statement was agreed;
 * otherwise the launcher stays open.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.activity.LauncherActivity;

class LauncherPrivacyDismissListener implements DialogInterface.OnDismissListener {
    final LauncherPrivacyClickListener listener;

    LauncherPrivacyDismissListener(LauncherPrivacyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (AppSettings.getInstance().isPrivacyStatementAgreed()) {
            AppSettings.getInstance().setUserAgreementVersion(ScreenUtils.getAgreementVersion());
            // Unlike the direct path in the click listener, this path also marks the launch as a
            // first launch before it starts the browser.
            LauncherActivity.setFirstLaunch(this.listener.activity, true);
            LauncherActivity.launchBrowser(this.listener.activity);
            this.listener.activity.finish();
        }
    }
}
