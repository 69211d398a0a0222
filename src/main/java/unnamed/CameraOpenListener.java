/*
 * Single-method callback interface that receives a Camera through onCameraOpened.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraOpenListener {

	void onCameraOpened(Camera camera);

}
