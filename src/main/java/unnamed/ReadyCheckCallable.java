/*
 * Callable that waitForService runs on its executor. It asks the bound service whether it is
 * available, so the caller can limit the wait to one second.
 */
package unnamed;

import android.os.RemoteException;

import java.util.concurrent.Callable;

class ReadyCheckCallable implements Callable {

	final AccountServiceClient owner;

	ReadyCheckCallable(AccountServiceClient owner) {
		this.owner = owner;
	}

	@Override
	public Object call() throws RemoteException {
		return this.isReady();
	}

	public Boolean isReady() throws RemoteException {
		return owner.remoteService.isAvailable();
	}

}
