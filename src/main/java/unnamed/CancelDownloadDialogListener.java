/*
 * Connects the cancel-confirmation dialog to TorchTemplate: OK cancels this ad's download in the
 * given container, and Cancel does nothing.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

class CancelDownloadDialogListener implements DialogListener {
    CancelDownloadDialogListener(TorchTemplate adTorchTemplate, AdContainerBase container) {
        this.template = adTorchTemplate;
        this.container = container;
    }

    @Override
    public void onClickOk() {
        this.template.cancelDownload(this.container);
    }

    @Override
    public void onClickCancel() {
    }

    final TorchTemplate template;
    final AdContainerBase container;
}
