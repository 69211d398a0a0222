/*
 * Login listener whose success, failure and logout callbacks do nothing; ConfigSyncManager
 * registers it with LoginEventHub.
 */
package unnamed;

import android.os.Bundle;

class EmptyLoginListener implements LoginListener2 {
	
	@Override
	public void onSuccess(Bundle result) {
	}
	
	@Override
	public void onFail(int error_code, Bundle error) {
	}
	
	@Override
	public void onLogout(Bundle result) {
	}
	
}
