/*
 * Connects the non-Wi-Fi download confirm dialog to its ad: OK starts the download with the stored
 * context and container, while cancel leaves the download state unchanged.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.view.AdContainerBase;

class DownloadConfirmListener4 implements DialogCallback {
    final AppDownloadAd owner;
    final Context context;
    final AdContainerBase base;

    DownloadConfirmListener4(AppDownloadAd appDownloadAd, Context context, AdContainerBase container) {
        this.owner = appDownloadAd;
        this.context = context;
        this.base = container;
    }

    @Override
    public void onClickOk() {
        owner.startDownload(context, base);
    }

    @Override
    public void onClickCancel() {
    }
}
