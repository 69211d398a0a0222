package unnamed;

import android.app.Service;

/** The push service while it runs. */
public class ServiceHolder {
    private static final ServiceHolder instance = new ServiceHolder();
    private Service service;

    public static ServiceHolder getInstance() {
        return instance;
    }

    public synchronized void attach(Service service) {
        this.service = service;
    }

    public synchronized void detach() {
        service = null;
    }
}
