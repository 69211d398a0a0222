package unnamed;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;

/**
 * Opens the back camera for the scan view on the decode thread, so its frames arrive there: the preview
 * size nearest the view, auto focus, the display's orientation. Then it reports camera ready (14) and
 * asks for the first frame; a camera that can't be opened reports scan error (18, arg1 1).
 */
public class CameraOpenTask implements Runnable {
    final CameraScanner scanner;
    final BarcodeScanView view;
    final SurfaceHolder holder;
    final int width;
    final int height;
    final int rotation;

    public CameraOpenTask(CameraScanner scanner, BarcodeScanView view, SurfaceHolder holder, int width, int height,
                          int rotation) {
        this.scanner = scanner;
        this.view = view;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        if (scanner.cameraOpen) {
            return;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            camera.setErrorCallback(new CameraErrorCallback(this));
            // the camera's frames are landscape: the longer side is their width
            new CameraConfigurator(camera)
                    .setPreviewSize(Math.max(width, height), Math.min(width, height))
                    .setAutoFocus()
                    .setDisplayOrientation(rotation);
            camera.setPreviewDisplay(holder);
            scanner.onOpened(camera);
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            scanner.cameraOpen = false;
            BarcodeScanView.getResultHandler(view).obtainMessage(18, 1, 0).sendToTarget();
            return;
        }
        BarcodeScanView.getResultHandler(view).sendEmptyMessage(14);
        scanner.requestPreviewFrame();
    }
}
