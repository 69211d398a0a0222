package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class PackageRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String packageNameRemove = intent.getData().getSchemeSpecificPart();
            Set<Map.Entry<String, String>> packageNames = DownloadAdDelegate.apkPackageNames.entrySet();
            Iterator<Map.Entry<String, String>> it = packageNames.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String downloadId = entry.getKey();

                if (packageNameRemove.equalsIgnoreCase(entry.getValue())) {
                    if (!TextUtils.isEmpty(DownloadAdDelegate.apkPackageNames.remove(downloadId))) {
                        DownloadAdDelegate.callbackDownload(10, downloadId);
                        DownloadAdDelegate.runOnWorker(downloadId);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }
}
