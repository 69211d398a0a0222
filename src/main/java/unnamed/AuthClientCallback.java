/*
 * Reply handler for registerAuthClient. An error is reported and passed on as work message 23; a
 * result becomes work message 24, and its bundle is ignored.
 */
package unnamed;

import android.os.Bundle;

class AuthClientCallback extends SimpleCallback {

	final AccountServiceClient owner;

	AuthClientCallback(AccountServiceClient owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int errorCode, int subCode, String message) {
		owner.reportError("authClient", "authClient", message);
		owner.workHandler.obtainMessage(23).sendToTarget();
	}

	@Override
	public void onResult(Bundle obj) {
		owner.workHandler.obtainMessage(24).sendToTarget();
	}

}
