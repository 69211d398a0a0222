/*
 * Connects the start-download tips dialog, which is shown when not on Wi-Fi, to TorchTemplate. OK
 * starts the download with the stored context and container, and Cancel changes nothing.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.view.AdContainerBase;

class StartDownloadDialogListener implements DialogListener {
    StartDownloadDialogListener(TorchTemplate tmpl, Context context, AdContainerBase container) {
        this.template = tmpl;
        this.context = context;
        this.container = container;
    }

    @Override
    public void onClickOk() {
        this.template.startDownload(this.context, this.container);
    }

    @Override
    public void onClickCancel() {
    }

    final TorchTemplate template;
    final Context context;
    final AdContainerBase container;
}
