/*
 * Narrows the torch downloader's APK events to one template and forwards them as that template's
 * download callbacks. Each event carries a set of ad keys. An event is forwarded only when its set
 * holds the template's nativeAd key, and it is tagged with the template's current downloadId. The
 * template registers one instance with the download controller in onBind, onTouch or
 * startDownload.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.torch.IDownloadListener;

import java.util.Set;

class TorchDownloadListener implements IDownloadListener {

    final TorchTemplate torchAd;

    TorchDownloadListener(TorchTemplate torchAd) {
        this.torchAd = torchAd;
    }

    @Override
    public void onApkDownloadStart(Set<String> set) {
        if (!set.contains(this.torchAd.nativeAd.getKey())) {
        }
    }

    @Override
    public void onApkDownloadProgress(Set<String> set, int progress) {
        if (set.contains(this.torchAd.nativeAd.getKey())) {
            this.torchAd.onProgressUpdate(this.torchAd.downloadId, progress);
        }

    }

    @Override
    public void onApkDownloadCompleted(Set<String> set) {
        if (set.contains(this.torchAd.nativeAd.getKey())) {
            this.torchAd.onDownloadFinished(this.torchAd.downloadId);
        }

    }

    @Override
    public void onApkDownloadFailed(Set<String> set) {
        if (set.contains(this.torchAd.nativeAd.getKey())) {
            // The torch event carries no reason, so -1 is passed as the failure code.
            this.torchAd.onDownloadFailed(this.torchAd.downloadId, -1);
        }
    }

    @Override
    public void onApkDownloadCanceled(Set<String> set) {
        if (set.contains(this.torchAd.nativeAd.getKey())) {
            this.torchAd.onDownloadCanceled(this.torchAd.downloadId);
        }

    }

    @Override
    public void onApkDownloadPaused(Set<String> set) {
        if (set.contains(this.torchAd.nativeAd.getKey())) {
            this.torchAd.onDownloadPaused(this.torchAd.downloadId);
        }
    }

    @Override
    public void onApkDownloadContinued(Set<String> set) {
        if (set.contains(this.torchAd.nativeAd.getKey())) {
            this.torchAd.onDownloadResumed(this.torchAd.downloadId);
        }
    }

    @Override
    public void onApkInstallCompleted(Set<String> set, String pkg) {
        // An install also matches by package name, so it counts even when the key set lacks this
        // ad, as long as pkg equals the template's packageName. A null or empty pkg is ruled out
        // before equals runs.
        if (set.contains(this.torchAd.nativeAd.getKey()) || !TextUtils.isEmpty(pkg) && pkg.equals(this.torchAd.packageName)) {
            this.torchAd.onApkInstalled(this.torchAd.downloadId, 0);
        }

    }
}
