/*
 * Handles the dialog button that installs the external downloader app. It dismisses the dialog,
 * logs the click and stores any pending launch intent in
 * UpdateLocalInfoReceiver.pendingLaunchIntents under the app's package name. It then has the
 * controller download the installer APK through resolveAndDownload.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo.expressbrowser.browser.localapp.UpdateLocalInfoReceiver;

class InstallXunleiDialogListener implements DialogInterface.OnClickListener {
    final DownloadController owner;

    final Intent intent;
    final Activity activity;

    InstallXunleiDialogListener(DownloadController owner, Intent intent, Activity activity) {
        this.owner = owner;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatisticsUtil.trackSimpleEvent("xunlei_downloadpopup_notinstalled_slk");
        if (intent != null) {
            UpdateLocalInfoReceiver.pendingLaunchIntents.put("com.xunlei.downloadprovider", intent);
        }
        // The same fixed file name is passed twice, and the MIME type marks the file as an Android
        // package.
        owner.resolveAndDownload(activity, "https://m.download.example/mobile/backup.apk", null, "MobileThunder2.apk", "application/vnd.android.package-archive", null,
                "Get", null, false, 0L, "MobileThunder2.apk", false, null);
    }
}
