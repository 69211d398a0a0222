package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The update button of the update dialog: downloads the new package. A forced update keeps the
 * dialog up, so the browser cannot be used on without updating.
 */
public final class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateInfo updateInfo;
    final Context context;
    final boolean force;
    final ConfirmDialog dialog;

    public UpdateClickListener(UpdateInfo updateInfo, Context context, boolean force, ConfirmDialog dialog) {
        this.updateInfo = updateInfo;
        this.context = context;
        this.force = force;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        String destFileName = "updater.apk";
        String mimetype = "application/vnd.android.package-archive";
        DownloadController.getInstance().startDownloadTask(AppContext.appContext, destFileName, destFileName,
                null, updateInfo.url, null, mimetype, "",
                "GET", null, false, "update_package_download:" + updateInfo.url, 0,
                -1, AppSettings.getInstance().getDefaultDownloadDir(), null, false,
                1, -1, null);
        if (!force) {
            dialog.dismiss();
        }
    }
}
