/*
 * Local broadcast receiver tied to one template. On an install-hook broadcast whose downloadID
 * matches the template's ad key, it saves the path and key, sends an install request, marks the
 * template as installing and schedules InstallCheckTask. On an update broadcast for the template's
 * package with status 12, it reports the install as done.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

class InstallReceiver2 extends BroadcastReceiver {

    /**
     * The reference is weak, so the registered receiver does not keep the template alive; once the
     * template is gone, the next broadcast unregisters the receiver.
     */
    WeakReference<TorchTemplate> adRef;

    InstallReceiver2(TorchTemplate ad) {
        adRef = new WeakReference<>(ad);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TorchTemplate ad = adRef.get();
        if (ad == null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(this);
        } else {
            try {
                String action = intent.getAction();
                if (action.equals("com.qihoo360.newssdkad.internal.torch.templates.hook_install")) {
                    String key = intent.getStringExtra("downloadID");
                    if (ad.nativeAd.getKey().equals(key)) {
                        ad.extraInfo = intent.getStringExtra("path");
                        // An md5 the template already has becomes the key directly. Otherwise
                        // ResolvePathTask hashes the file at the new path on a daemon thread,
                        // apart from the broadcast sent below.
                        if (!TextUtils.isEmpty(ad.appMd5)) {
                            ad.extraKey = ad.appMd5;
                        } else {
                            ThreadHelper.runOnDaemon(new ResolvePathTask(this, ad));
                        }
                        Intent sendIntent = new Intent("com.qioo.browser.install_apk");
                        sendIntent.putExtra("path", ad.extraInfo);
                        sendIntent.putExtra("downloadID", ad.downloadId);
                        sendIntent.putExtra("silentInstall", ad.install);
                        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(sendIntent);
                        ad.onInstallingApk(ad.downloadId);

                        Handler h = new Handler();
                        h.postDelayed(new InstallCheckTask(this, context, ad), 15000);
                    }
                } else if (action.equals("com.qihoo360.newssdkad.internal.update")) {
                    String pkg = intent.getStringExtra("qihoo_pkg");
                    int status = intent.getIntExtra("qihoo_status", -1);

                    // Broadcasts with no package or another package are ignored, as are statuses
                    // other than 12.
                    if (!TextUtils.isEmpty(pkg) && pkg.equals(ad.packageName)) {
                        if (status == -1) {
                            return;
                        } else if (status == 12) {
                            ad.onApkInstalled(ad.downloadId, 0);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
