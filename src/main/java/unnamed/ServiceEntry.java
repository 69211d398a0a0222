package unnamed;

import android.content.ComponentName;

/** A service component found for a package, with what is known about that package. */
public class ServiceEntry<T> {
    public final ComponentName component;
    public final T value;

    public ServiceEntry(ComponentName component, T value) {
        this.component = component;
        this.value = value;
    }
}
