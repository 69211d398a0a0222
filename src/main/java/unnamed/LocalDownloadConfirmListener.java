/*
 * Handles the confirm button for saving a download locally. It validates the typed name, trims it,
 * cuts it to length and removes illegal characters, then checks the default download folder
 * through DownloadNotifier2. After marking an unread download, it starts the download under that
 * name, closes the dialog and refreshes the suggested apps 1200 ms later.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

import java.io.File;

/**
 * 本地下载确认按钮监听器
 */
class LocalDownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadController owner;

    final TextView nameView;
    final Activity activity;
    final DownloadParam param;
    final ConfirmDialog dialog;

    LocalDownloadConfirmListener(DownloadController owner, TextView fileNameView,
                                 Activity activity, DownloadParam param, ConfirmDialog dialog) {
        this.owner = owner;
        this.nameView = fileNameView;
        this.activity = activity;
        this.param = param;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        StatisticsUtil.trackEvent(AppContext.context, "download_tankuang_ToLocal");
        String name = nameView.getText().toString();
        // Rejects an empty name and one whose last dot is the first character of the trimmed text,
        // such as ".apk". A name with no dot passes, because lastIndexOf returns -1.
        if (!StringUtils.isEmpty(name) && name.trim().lastIndexOf(".") != 0) {
            String fileName = nameView.getText().toString().trim();
            if (fileName.length() > 128) {
                // A 200-character name keeps its last 127 characters, so the extension at the end
                // is preserved.
                fileName = fileName.substring(fileName.length() - 127);
            }
            if (StringUtils.containsIllegalChars(fileName)) {
                fileName = StringUtils.sanitize(fileName);
            }
            try {
                DownloadNotifier2 notifier2 = DownloadNotifier2.getInstance(activity);
                File saveFile = new File(AppSettings.getInstance().getDefaultDownloadDir());
                // Any exception here shows the folder-creation error, closes the dialog and starts
                // no download.
                notifier2.notifyDownloadStarted(saveFile, param.contentLength, 4);
            } catch (Exception e) {
                ToastManager.getInstance().show(AppContext.context, R.string.hookdownloadmgr_create_dir_fail);
                this.dialog.dismiss();
                return;
            }
            AppSettings.getInstance().setHasUnreadDownload(true);
            //处理来源
            if (DownloadWhiteList.getInstance().shouldInterceptDownload(param) && DownloadWhiteList.getInstance().isInWhiteList(param)) {
                param.setExtra("origin");
            }
            owner.startDownloadNamed(AppContext.context, param, fileName);
            if (activity instanceof BrowserActivity && !owner.skipConfirm) {
                ((BrowserActivity) activity).launchIntent(this.dialog.getLaunchIntent());
            }
            // this.dialog is the captured ConfirmDialog, not the DialogInterface parameter.
            this.dialog.dismiss();
            ThreadPoolManager.getInstance().postMainDelayed(new DelayedRefreshTask(this), 1200L);
        } else {
            ToastManager.getInstance().show(AppContext.context, R.string.download_local_invalid_file_name);
        }
    }
}
