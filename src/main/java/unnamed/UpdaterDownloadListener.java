package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Starts downloading the update APK described by versionInfo, then closes the prompt.
 */
final class UpdaterDownloadListener implements DialogInterface.OnClickListener {
    final VersionInfo versionInfo;

    final Context context;

    UpdaterDownloadListener(VersionInfo versionInfo, Context context) {

        this.versionInfo = versionInfo;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each update is saved under this same fixed file name.
        String destFileName = "updater.apk";
        String title = context.getString(R.string.default_download_title,
                versionInfo.versionName);
        String description = null;
        String downloadUrl = versionInfo.downloadUrl;
        String contentDisposition = null;
        String mimetype = "application/vnd.android.package-archive";
        String cookie = "";
        // This value holds the HTTP method name but is passed in the referer position.
        String referer = "GET";
        String md5 = versionInfo.md5;
        boolean needToast = false;
        // The tag includes the package md5, so downloads of different versions carry different
        // tags.
        final String tag = "update_package_download:" + versionInfo.md5;

        // The download uses the application context rather than the dialog's context, and saves to
        // the default download directory from AppSettings.
        DownloadController.getInstance().startDownloadTask(AppContext.appContext, destFileName, title,
                description, downloadUrl, contentDisposition, mimetype, cookie,
                referer, md5, needToast, tag , 0 ,
                -1 ,AppSettings.getInstance().getDefaultDownloadDir(), null , false ,
                1 , -1,null);
        ((Dialog) dialog).dismiss();
    }
}
