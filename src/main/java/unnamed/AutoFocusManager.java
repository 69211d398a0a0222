package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Keeps the camera focusing while the preview runs: each finished focus asks for the next one two
 * seconds later, until stop.
 */
public class AutoFocusManager implements Runnable {
    private final Camera camera;
    private final Handler handler = new Handler();
    private boolean active;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
    }

    public void start() {
        active = true;
        run();
    }

    @Override
    public void run() {
        if (!active) {
            return;
        }
        try {
            camera.autoFocus(new AutoFocusCallback(this));
        } catch (RuntimeException e) {
            // the camera focuses no more (released or busy); the next round tries again
            handler.postDelayed(this, 2000);
        }
    }

    void onAutoFocusFinished() {
        if (active) {
            handler.postDelayed(this, 2000);
        }
    }

    public void stop() {
        active = false;
        handler.removeCallbacks(this);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            // already released
        }
    }
}
