/*
 * Checks a downloaded update file on a background thread, then acts on the result on the UI
 * thread. The file passes if its MD5, either raw or normalized, matches the expected value without
 * regard to case, and if the archive's package name is this app's. A pass cancels all
 * notifications and opens the file. A fail shows a dialog whose restart button hands this task to
 * RestartDownloadListener, which reads taskId and context from it.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

final class UpdateFileVerifyTask extends AsyncTaskBase<Void, Void, Boolean> {
    final String filePath;
    final String expectedMd5;
    final Context context;
    final String url;
    /**
     * Makes the failure dialog impossible to dismiss, so the user can only restart the download.
     */
    final boolean forceRestart;
    final long taskId;

    UpdateFileVerifyTask(Void[] params, String filePath, String expectedMd5, Context context, String url, boolean forceRestart, long taskId) {
        super(params);
        this.filePath = filePath;
        this.expectedMd5 = expectedMd5;
        this.context = context;
        this.url = url;
        this.forceRestart = forceRestart;
        this.taskId = taskId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // An unreadable file or any other exception ends up in the catch below and counts as a
            // failure.
            String fileMd5 = Md5Utils.md5OfFilePath(this.filePath);
            String normalizedMd5 = StringUtils.normalizeHash(fileMd5);
            // Both checks ignore case: a file hash "ab12..." matches an expected "AB12...". If
            // either the raw or the normalized hash matches, the package check runs next.
            if (fileMd5.equalsIgnoreCase(this.expectedMd5) || (normalizedMd5 != null && normalizedMd5.equalsIgnoreCase(this.expectedMd5))) {
                return isPackageOfThisApp();
            }
        } catch (Exception e) {
            AppLogger.verboseFormatted("update", " md5 compare exception :", e);
        }
        return false;
    }

    // True when the downloaded archive carries this app's own package name.
    private boolean isPackageOfThisApp() {
        PackageManager packageManager = this.context.getPackageManager();
        File file = new File(this.filePath);
        if (file.exists()) {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                return appInfo != null && this.context.getPackageName().equals(appInfo.packageName);
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean verified) {
        // The Boolean comes from doInBackground, which returns only true or false, so unboxing
        // here never meets null.
        if (verified) {
            NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // cancelAll clears every notification this app has posted, not just the download
                // one.
                nm.cancelAll();
            }
            DownloadController.getInstance().openDownloadedFile(this.context, this.filePath, this.url, null, null);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this.context);
        // forceRestart blocks back and outside taps from closing the dialog. Otherwise the dialog
        // stays cancellable and gets an icon.
        if (this.forceRestart) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setIcon(R.string.string_7f090102);
        }
        dialog.setTitle(R.string.download_alert);
        dialog.setMessage("升级文件损坏,需要重新下载");
        // The only button offered is restart. The dialog shows a fixed message and no negative
        // button.
        dialog.setPositiveButton(R.string.download_restart_task, new RestartDownloadListener(this));
        dialog.show("restart_download");
    }
}
