/*
 * Reports installs of awaited APKs: it reads the package name from the broadcast's package: URI,
 * and if pendingApks holds that name, it removes the entry and reports event 10 with install type
 * 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageInstallReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String packageName = intent.getData().getSchemeSpecificPart();

            if (DownloadDelegate.pendingApks.containsKey(packageName)) {
                DownloadDelegate.notifyCallback(10, DownloadDelegate.pendingApks.remove(packageName), Integer.valueOf(1));
            }
        }
        catch (Exception e) {}
    }
}
