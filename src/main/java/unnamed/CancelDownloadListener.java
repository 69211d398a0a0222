/*
 * Connects the cancel-download confirm dialog to its ad: OK calls cancelDownload with the stored
 * container, and cancel does nothing.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

class CancelDownloadListener implements DialogCallback {
    final AppDownloadAd owner;
    final AdContainerBase base;

    CancelDownloadListener(AppDownloadAd appDownloadAd, AdContainerBase container) {
        this.owner = appDownloadAd;
        this.base = container;
    }

    @Override
    public void onClickOk() {
        owner.cancelDownload(base);
    }

    @Override
    public void onClickCancel() {

    }
}
