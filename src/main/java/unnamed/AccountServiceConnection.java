/*
 * Passes binding events to the client's work handler. A connected binder goes as message 11 with
 * the binder as payload. A disconnect clears the bound component and sends message 12.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AccountServiceConnection implements ServiceConnection {

	final AccountServiceClient owner;

	AccountServiceConnection(AccountServiceClient owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		owner.workHandler.obtainMessage(11, service).sendToTarget();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		owner.boundComponent = null;
		owner.workHandler.obtainMessage(12).sendToTarget();
	}

}
