/*
 * Turns gravity readings into a device tilt angle in degrees, stores it on the shared
 * ScreenRotationProcessor and asks it to recompute its orientation sector.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationSensorListener implements SensorEventListener {
    final ScreenRotationProcessor processor;

    public OrientationSensorListener(ScreenRotationProcessor processor) {
        this.processor = processor;
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void onSensorChanged(SensorEvent event) {
        // Once the processor is stopped, the next event unregisters this listener instead of
        // updating anything.
        if (this.processor.stopped) {
            try {
                this.processor.sensorManager.unregisterListener(this);
                return;
            } catch (Throwable th) {
                return;
            }
        }
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int i = -1;
        // Only compute an angle when the device is not lying too flat
        if ((4.0f * ((x * x) + (y * y))) >= z * z) {
            // 57.29578 converts radians to degrees. Example: values (0, 9.8, 0) give y=-9.8 and
            // atan2(9.8, 0)=90°, so i=0; the loops then fold i into 0..359.
            i = 90 - Math.round(57.29578f * ((float) Math.atan2((double) (-y), (double) x)));
            while (i >= 360) {
                i -= 360;
            }
            while (i < 0) {
                i += 360;
            }
        }
        // A value of -1 marks a reading too flat to have an angle.
        this.processor.rawAngle = i;
        this.processor.updateOrientation();
    }
}
