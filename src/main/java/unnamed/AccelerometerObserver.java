package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Content observer that listens for screen auto-rotate preference changes.
 * When the system setting changes, notifies the toolbar layout to update orientation.
 */
class AccelerometerObserver extends ContentObserver {
    final TopBarLayout owner;
    /**
     * The resolver is taken from the activity when this observer is constructed.
     */
    ContentResolver resolver = AppContext.activity.getContentResolver();

    public AccelerometerObserver(TopBarLayout topBarLayout, Handler handler) {
        super(handler);
        owner = topBarLayout;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.updateOrientation();
    }

    public void register() {
        // Watches only this exact setting URI. Each register must be paired with unregister, or
        // the observer stays registered.
        resolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false, this);
    }

    public void unregister() {
        resolver.unregisterContentObserver(this);
    }
}
