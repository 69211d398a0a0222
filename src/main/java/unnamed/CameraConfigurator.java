/*
 * Wraps one Camera and applies display orientation, focus mode, preview size and flash mode
 * through chainable setters, each of which returns this. Every parameter setter reads the camera's
 * current Parameters, changes one value and writes them all back. Because of this, calls can be
 * made in any order, and each call keeps the effects of the earlier ones.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Build;

import java.util.Collection;
import java.util.List;

public class CameraConfigurator {
	
	private Camera camera;

	public CameraConfigurator(Camera camera) {
		this.camera = camera;
	}
	
	@SuppressLint("NewApi")
	public CameraConfigurator setDisplayOrientation(int degree) {
		int result;
        result = (450 - degree * 90) % 360;
        if (PlatformUtils.needsOrientationCompensation()) {
            if (Build.VERSION.SDK_INT >= 9) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                // Uses the sensor orientation of camera id 0; with orientation 90 and degree 0 the
                // result is (90 + 180) % 360 = 270.
                result = (info.orientation - degree * 90 + 180) % 360;
            } else {
                // CameraInfo only exists from API 9, so older platforms get a fixed extra quarter
                // turn instead.
                result += 90;
                result %= 360;
            }
        }
        camera.setDisplayOrientation(result);
        return this;
    }
	
	public CameraConfigurator setAutoFocus() {
        Camera.Parameters params = camera.getParameters();
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        // Desired values are tried in argument order, so auto wins over macro; if neither is
        // supported, the focus mode is left unchanged but the parameters are still written back.
        String focusMode = findSupportedValue(supportedFocusModes, "auto", "macro");
        if (focusMode != null) {
            params.setFocusMode(focusMode);
        }
        camera.setParameters(params);
        return this;
    }
	
	/**
	 * Returns the first desired value contained in availableValues, or null when availableValues
	 * is null or contains none of them.
	 */
	private  static final String findSupportedValue(Collection<String> availableValues,String... desiredValues) {
        String result = null;
        if (availableValues != null) {
            for (String desiredValue : desiredValues) {
                if (availableValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }
        return result;
    }

	public CameraConfigurator setPreviewSize(int width, int height) {
        Camera.Size outputSize = null;
        int diff = Integer.MAX_VALUE;
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Without a supported size list, the camera parameters are left untouched.
        if (sizes == null || sizes.size() <= 0) {
            return this;
        }
        for (Camera.Size size: sizes) {
            // Distance is the sum of the width and height differences; for a 1280x720 request,
            // 1280x768 scores 48 and 1024x768 scores 304, so 1280x768 is chosen.
            int currentDiff = Math.abs(size.width - width) + Math.abs(size.height - height);
            // An exact match stops the search; on ties the earlier size is kept, because only a
            // strictly smaller distance replaces it.
            if (currentDiff == 0) {
                outputSize = size;
                break;
            } else {
                if (currentDiff < diff) {
                    diff = currentDiff;
                    outputSize = size;
                }
            }
        }
        parameters.setPreviewSize(outputSize.width, outputSize.height);
        camera.setParameters(parameters);
        return this;
    }
	
	public CameraConfigurator setTorch(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return this;
    }
	
	public Camera getCamera() {
		return camera;
	}

	
}
