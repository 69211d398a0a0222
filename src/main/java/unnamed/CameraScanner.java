package unnamed;

import android.hardware.Camera;

/**
 * The back camera of the scan view. CameraOpenTask opens it; frames are asked for one at a time with
 * requestPreviewFrame and reach the preview callback.
 */
public class CameraScanner {
    volatile boolean cameraOpen;
    private Camera camera;
    private Camera.Size previewSize;
    private Camera.PreviewCallback previewCallback;
    private AutoFocusManager autoFocusManager;

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    /** Called by CameraOpenTask once the camera is open and configured: starts the preview and focusing. */
    void onOpened(Camera opened) {
        camera = opened;
        previewSize = opened.getParameters().getPreviewSize();
        cameraOpen = true;
        opened.startPreview();
        autoFocusManager = new AutoFocusManager(opened);
        autoFocusManager.start();
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    /** Asks the camera for its next preview frame, once. */
    public void requestPreviewFrame() {
        if (cameraOpen && camera != null && previewCallback != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void close() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null) {
            if (cameraOpen) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            }
            camera = null;
        }
        cameraOpen = false;
    }
}
