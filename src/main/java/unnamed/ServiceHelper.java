package unnamed;

import android.app.Service;

/**
 * Called by the push service once it is created; the running service is kept in ServiceHolder.
 */
public class ServiceHelper {

    public static void onServiceCreated(Service service) {
        ServiceHolder.getInstance().attach(service);
    }
}
