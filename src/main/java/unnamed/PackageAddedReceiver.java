/*
 * Broadcast receiver for WaitInstallTask. When an added package's name matches the awaited one,
 * ignoring case, it wakes the waiting thread through the shared lock and unregisters itself,
 * ignoring any failure.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageAddedReceiver extends BroadcastReceiver {

    final WaitInstallTask task;
    PackageAddedReceiver(WaitInstallTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // notifyAll requires holding this monitor.
        synchronized (task.lock) {
            if (task.packageName.equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
                task.lock.notifyAll();
                try { // 尝试取消注册
                    context.getApplicationContext().unregisterReceiver(this);
                } catch (Exception e) {
                }
            }
        }
    }

}
