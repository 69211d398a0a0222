/*
 * Handles the continue click on the launcher screen. If the user agreement is missing, it shows
 * the privacy dialog and leaves the next step to that dialog's dismissal. Otherwise it records the
 * current agreement version, starts the browser and finishes the launcher.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.LauncherActivity;

public class LauncherPrivacyClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    public LauncherPrivacyClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.getInstance().isUserAgreementMissing()) {
            PrivacyDialog dialog = new PrivacyDialog();
            // The dismiss listener is given this listener so that it can reach the activity and
            // decide there whether to launch.
            dialog.setDismissListener(new LauncherPrivacyDismissListener(this));
            dialog.show(activity.getFragmentManager(), "PrivacyAgreementDialog");
        } else {
            AppSettings.getInstance().setUserAgreementVersion(ScreenUtils.getAgreementVersion());
            LauncherActivity.launchBrowser(activity);
            activity.finish();
        }
    }
}
