/*
 * Runs when InstallReceiver2 posts it fifteen seconds after asking for an install. If the
 * template's package is still not installed by then, it reports a failed install for the
 * template's download id.
 */
package unnamed;

import android.content.Context;

class InstallCheckTask implements Runnable {

    final InstallReceiver2 receiver;
    final Context context;
    final TorchTemplate ad;

    InstallCheckTask(InstallReceiver2 receiver, Context context, TorchTemplate ad) {
        this.receiver = receiver;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void run() {
        boolean install = PackageUtil2.isPackageInstalled(context, ad.packageName);
        if (!install) {
            ad.onApkInstallFailed(ad.downloadId);
        }
    }
}
