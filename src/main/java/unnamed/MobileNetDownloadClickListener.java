/*
 * Positive-button handler for the mobile-data confirmation in startDownload. It closes the dialog,
 * starts the download through startDownloadNow without repeating the network checks, and shows a
 * task-started toast.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class MobileNetDownloadClickListener implements DialogInterface.OnClickListener {

    final AppDownloadHelper manager;
    final Context context;
    final String url;
    final String referer;
    final String fileName;

    MobileNetDownloadClickListener(AppDownloadHelper manager, Context context, String url, String referer, String fileName) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.referer = referer;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is tolerated and the download still starts.
        if (dialog != null) {
            dialog.dismiss();
        }
        manager.startDownloadNow(context, url, referer, fileName);
        ToastManager.getInstance().showToast(context, context.getString(R.string.text_start_task_hint));
    }

}
