/*
 * Answers the confirm dialog that SuggestAppAd shows before a download off Wi-Fi. OK starts the
 * download through startDownloadWithTips with the saved context and container. Cancel does
 * nothing.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.view.AdContainerBase;

class DownloadTipsCallback implements DialogCallback {
    final SuggestAppAd ad;
    final Context context;
    final AdContainerBase adContainer;

    DownloadTipsCallback(SuggestAppAd ad, Context context, AdContainerBase adContainer) {
        this.ad = ad;
        this.context = context;
        this.adContainer = adContainer;
    }

    @Override
    public void onClickOk() {
        ad.startDownloadWithTips(context, adContainer);
    }

    @Override
    public void onClickCancel() {

    }
}
