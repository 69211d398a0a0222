package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

/**
 * BroadcastReceiver that updates the install status of downloaded APK rows
 * when a package is added or removed.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    final DownloadActivity activity;

    public PackageChangeReceiver(DownloadActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // After these checks the data string loses its first 8 characters, the "package:" prefix,
        // so a shorter string would throw.
        if (intent.getDataString() == null) return;
        if (intent.getAction() == null) return;
        if (DownloadActivity.getDownloadAdapter(activity) == null) return;
        // Strip the "package:" scheme prefix.
        String pkg_name = intent.getDataString().substring(8);
        // A removal sets status 2; any other action, such as an add, sets status 1.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            DownloadActivity.getDownloadAdapter(activity).updateStatus(pkg_name, 2);
        } else {
            DownloadActivity.getDownloadAdapter(activity).updateStatus(pkg_name, 1);
        }
    }
}
