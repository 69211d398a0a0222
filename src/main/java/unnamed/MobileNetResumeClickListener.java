/*
 * Positive-button handler for the mobile-data confirmation in resumeDownload: it closes the
 * dialog, resumes through resumeDownloadNow and shows a task-started toast.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class MobileNetResumeClickListener implements DialogInterface.OnClickListener {

    final AppDownloadHelper manager;
    final Context context;
    final String url;

    MobileNetResumeClickListener(AppDownloadHelper manager, Context context, String url) {
        this.manager = manager;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skips dismissing when the dialog is null but still resumes.
        if (dialog != null) {
            dialog.dismiss();
        }
        manager.resumeDownloadNow(context, url);
        ToastManager.getInstance().showToast(context, context.getString(R.string.text_start_task_hint));
    }

}
