/*
 * Sends one install request to an external store app through its content provider and reports the
 * outcome. It packs the APK path, package name, version code, version name and install type into
 * JSON under the bundle key "data", calls the provider, and passes success or failure to
 * AppStoreInstallUtils.notifyInstallResult once per run.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

class AppStoreInstallRequest implements Runnable {
    final AppStoreInstallTask task;

    AppStoreInstallRequest(AppStoreInstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starts true; only a null provider reply or a thrown error clears it.
        boolean completed = true;
        JSONObject json = new JSONObject();

        try {
            json.put("apkFile", task.apkPath);
            json.put("packageName", task.packageName);
            json.put("versionCode", task.packageInfo.versionCode);
            json.put("versionName", task.packageInfo.versionName);
            json.put("installType", 1);
            String data = json.toString();
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            Uri uri = Uri.parse("content://com.qihoo.appstore.provider.GlobalContentProviderAuthorities");
            // Any non-null Bundle counts as success; its contents are not read.
            Bundle ret = task.context.getContentResolver().call(uri, "method_download", "install", bundle);
            if (ret != null) {
                Map<String, String> extra = new CollectionMap<String, String>();
                extra.put("packageName", task.packageName);
                extra.put("versionName", task.packageInfo.versionName);
                StatisticsUtil.trackEvent(task.context, "Apk_InstallBy_AppStore", extra);
            } else {
                completed = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            completed = false;
        }

        AppStoreInstallUtils.notifyInstallResult(task.callback, completed);
    }
}
