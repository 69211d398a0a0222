/*
 * Logs each camera error code and, when a camera is supplied, releases it and marks the owning
 * task's scanner as not open.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

class CameraErrorCallback implements Camera.ErrorCallback {
	final CameraOpenTask owner;
	
	CameraErrorCallback(CameraOpenTask owner) {
		this.owner = owner;
	}
	@Override
    public void onError(int error, Camera camera) {
		Log.d("CameraScanner", "" + error);
		if (null != camera) {
			camera.release();
			owner.scanner.cameraOpen = false;
		}
    }
}
