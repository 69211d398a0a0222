/*
 * Login success, failure and logout callbacks, each given the broadcast's extras Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface LoginListener2 {
	void onSuccess(Bundle bundle);

	void onFail(int errorCode, Bundle bundle);

	void onLogout(Bundle bundle);
}
