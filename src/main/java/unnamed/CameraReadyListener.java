/*
 * Callback interface with one no-argument notification, onCameraReady.
 */
package unnamed;

public interface CameraReadyListener {
	
	void onCameraReady();

}
