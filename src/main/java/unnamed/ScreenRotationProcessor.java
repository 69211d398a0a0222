/*
 * Tracks which of four 90-degree sectors the device tilts toward, using the gravity sensor. start
 * registers an OrientationSensorListener that writes rawAngle and calls updateOrientation on each
 * reading, which maps the angle to a sector. stop unregisters the listener and sets stopped, which
 * the listener also checks.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public class ScreenRotationProcessor {
    /**
     * Read by the listener; when true, it unregisters itself on its next event.
     */
    boolean stopped;
    SensorManager sensorManager;
    /**
     * -2 before any reading, -1 while the device lies too flat, otherwise 0..359.
     */
    int rawAngle;
    private Activity activity;
    private boolean sensorAvailable;
    private Sensor sensor;
    private OrientationSensorListener sensorListener;
    private int orientation;
    private int initialOrientation;

    public ScreenRotationProcessor(Activity activity) {
        this.sensorAvailable = false;
        this.rawAngle = -2;
        this.orientation = -1;
        this.initialOrientation = -1;
        this.activity = activity;
        try {
            this.sensorManager = (SensorManager) this.activity.getSystemService("sensor");
            // Type 9 is Sensor.TYPE_GRAVITY; without it start registers nothing and the
            // orientation stays -1.
            this.sensor = this.sensorManager.getDefaultSensor(9);
            if (this.sensor != null) {
                this.sensorAvailable = true;
            } else {
                AppLogger.error(ScreenRotationProcessor.class.getSimpleName(), "不支持重力感应,自动旋转屏幕不生效");
            }
        } catch (Throwable th) {
            AppLogger.error(ScreenRotationProcessor.class.getSimpleName(), "不支持重力感应,自动旋转屏幕不生效");
        }
    }

    public void stop() {
        try {
            if (this.sensorListener != null) {
                this.sensorManager.unregisterListener(this.sensorListener);
            }
        } catch (Throwable th) {
        }
        // Clearing the listener lets a later start register a fresh one.
        this.sensorListener = null;
        this.stopped = true;
    }

    public void start() {
        this.stopped = false;
        if (this.sensorAvailable && this.sensorListener == null) {
            this.sensorListener = new OrientationSensorListener(this);
            if (Build.VERSION.SDK_INT >= 19) {
                // Delay 3 is SENSOR_DELAY_NORMAL; from API 19 a 1000-microsecond maximum batching
                // latency is also passed.
                this.sensorManager.registerListener(this.sensorListener, this.sensor, 3, 1000);
            } else {
                this.sensorManager.registerListener(this.sensorListener, this.sensor, 3);
            }
        }
    }

    final void updateOrientation() {
        int orientation = angleToOrientation(this.rawAngle);
        if (this.initialOrientation == -1) {
            // While the first readings map to -1, initialOrientation stays -1 and this branch runs
            // again on the next reading.
            this.initialOrientation = orientation;
            this.orientation = orientation;
        }
        if (orientation != this.orientation) {
            setOrientation(orientation);
        }
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public int getOrientation() {
        return this.orientation;
    }

    // Maps a tilt angle in degrees to one of four 90-degree sectors, -1 if undefined
    private int angleToOrientation(int x) {
        // Traced: 0..45 and 316..360 give 0, 46..135 give 3, 136..225 give 2, 226..315 give 1, and
        // -1, -2 or any other value give -1.
        if ((x <= 315 || x > 360) && (x < 0 || x > 45)) {
            if (x > 135 && x <= 225) {
                return 2;
            }
            if (x > 45 && x <= 135) {
                return 3;
            }
            if (x > 225 && x <= 315) {
                return 1;
            }
            return -1;
        }
        return 0;
    }
}
