/*
 * Callback for the download confirmation dialog. OK runs DownloadAdView.performDownload with the
 * context and container captured at the click, and cancel leaves the ad untouched.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.view.AdContainerBase;

class DownloadClickListener2 implements DialogCallback {
    final AdContainerBase adContainer;
    final Context context;
    final DownloadAdView outer;

    DownloadClickListener2(DownloadAdView downloadAdView, Context context, AdContainerBase adContainerBase) {
        this.outer = downloadAdView;
        this.context = context;
        this.adContainer = adContainerBase;
    }

    @Override
    public void onClickOk() {
        this.outer.performDownload(this.context, this.adContainer);
    }

    @Override
    public void onClickCancel() {
    }
}
