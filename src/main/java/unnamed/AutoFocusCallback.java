/*
 * Forwards every camera autofocus completion to the owning AutoFocusManager, ignoring both the
 * success flag and the camera argument.
 */
package unnamed;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {
	final AutoFocusManager owner;
	
	AutoFocusCallback(AutoFocusManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		owner.onAutoFocusFinished();
	}

}
