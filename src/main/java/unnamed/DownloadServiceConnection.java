/*
 * Binding callbacks for the download service: on connect the binder is wrapped by
 * DownloadDelegateStub.asInterface into DownloadHelper2.service; on disconnect both shared fields
 * are cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DownloadServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadHelper2.service = DownloadDelegateStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DownloadHelper2.service = null;
        DownloadHelper2.bound = false;
    }
}
