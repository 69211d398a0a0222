/*
 * Waits for package-added broadcasts on behalf of a DownloadAdView. When the added package matches
 * the ad's pkgName, it sets state 12, reports INSTALL_COMPLETE, refreshes the text, cancels the
 * download notification, clears the ad's receiver field and unregisters itself. Other packages, or
 * an ad already collected, leave it registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class InstallReceiver extends BroadcastReceiver {
    private WeakReference<DownloadAdView> adRef;

    public InstallReceiver(WeakReference<DownloadAdView> adRef) {
        this.adRef = adRef;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadAdView referenceAd = this.adRef.get();
        if (referenceAd != null && intent.getData() != null && intent.getData().getSchemeSpecificPart().equalsIgnoreCase(referenceAd.pkgName)) {
            referenceAd.downloadState = 12;
            AdReporter.reportDownloadState(referenceAd, ActionType.INSTALL_COMPLETE);
            referenceAd.refreshText();
            referenceAd.cancelDownloadNotification(context, referenceAd.pkgName);
            referenceAd.installReceiver = null;
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
