/*
 * Handles the original-file button of the download confirm dialog. It validates the name shown in
 * the dialog, shortens and decodes it, checks free space, then starts the download under that name
 * through the controller. On success it tags the request as origin, may show a snapshot, closes
 * the dialog and schedules the recommended-app dialog 1200 ms later.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

import java.io.File;

class OriginalNameClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final DownloadController controller;

    final ConfirmDialog dialog;
    final TextView nameView;
    final DownloadParam param;

    OriginalNameClickListener(DownloadController controller, TextView nameView, Activity activity, DownloadParam param, final ConfirmDialog dialog) {
        this.controller = controller;
        this.nameView = nameView;
        this.activity = activity;
        this.param = param;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        StatisticsUtil.trackEvent(AppContext.appContext, "Download_OriginalFile_click");
        String name = nameView.getText().toString();
        // Rejected when blank or when the last dot is the first character after trimming. For
        // example, .apk fails, while a.apk and .a.apk pass.
        if (StringUtils.isBlank(name) || name.trim().lastIndexOf(".") == 0) {
            ToastManager.getInstance().showToast(AppContext.appContext, R.string.download_filename_invalid);
            return;
        }

        String fileName = nameView.getText().toString().trim();
        // Names over 128 characters keep only their last 127, so the extension survives. A
        // 200-character name becomes characters 73 to 199.
        if (fileName.length() > 128) {
            fileName = fileName.substring(fileName.length() - 127);
        }
        // Decode a percent-encoded file name
        if (StringUtils.isPercentEncoded(fileName)) {
            fileName = StringUtils.decodeName(fileName);
        }
        try {
            // A failed space check closes the dialog without starting anything.
            DownloadNotifier2.fromContext(activity).checkSpace(new File(AppSettings.getInstance().getDefaultDownloadDir()), param.contentLength, 4);
        } catch (Exception e) {
            ToastManager.getInstance().showToast(AppContext.appContext, R.string.add_main_scheme_download_fail);
            dialog.dismiss();
            return;
        }
        AppSettings.getInstance().setHasUnreadDownload(true);
        param.setExtra("origin");
        controller.startDownloadNamed(AppContext.appContext, param, fileName);

        // Show the dialog snapshot on the browser
        if (activity instanceof BrowserActivity && !controller.skipConfirm) {
            Bitmap shot = dialog.getSnapshot();
            ((BrowserActivity) activity).showSnapshot(shot);
        }
        dialog.dismiss();
        // Posted to the main thread 1200 ms later. If the recommended list is still empty then, no
        // dialog appears.
        ThreadPoolManager.getInstance().postMainDelayed(new RecommendDialogRunnable(this), 1200L);
    }
}
