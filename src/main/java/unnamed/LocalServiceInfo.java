package unnamed;

import android.content.ComponentName;

/**
 * An account service found on the device: the uid of the app that hosts it and what the app
 * declares about it (for the account SDK a PackageDescriptor).
 */
public class LocalServiceInfo<T> {
    public T descriptor;
    public int uid;
    public ComponentName component;

    public LocalServiceInfo() {
    }

    public LocalServiceInfo(T descriptor, int uid) {
        this.descriptor = descriptor;
        this.uid = uid;
    }
}
