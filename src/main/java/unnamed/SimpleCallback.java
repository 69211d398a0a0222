/*
 * Implements an account response callback that ignores both errors and results.
 */
package unnamed;

import android.os.Bundle;

public class SimpleCallback extends AccountResponseStub {

	@Override
	public void onError(int errorType, int error, String detail) {
		
	}

	@Override
	public void onResult(Bundle result) {
		
	}
}
