/*
 * Single-method callback interface that receives a Camera through onCameraClosed.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraCloseListener {
	
	void onCameraClosed(Camera camera);

}
