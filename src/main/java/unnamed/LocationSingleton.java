/*
 * Process-wide holder for one QHLocationHelper, created lazily with the application context.
 * release clears that helper's listeners, which in QHLocationHelper also stops its updates, and
 * drops the singleton, so the next getInstance builds a fresh one with a new helper.
 */
package unnamed;

public class LocationSingleton {
    @SuppressWarnings("unused")
    private static LocationSingleton instance = null;
    private QHLocationHelper locationHelper;

    private LocationSingleton() {
    }

    public static LocationSingleton getInstance() {
        if (instance == null) {
            synchronized (LocationSingleton.class) {
                if (instance == null) {
                    instance = new LocationSingleton();
                }
            }
        }
        return instance;
    }

    public QHLocationHelper getLocationHelper() {
        if (null == locationHelper) {
            locationHelper = new QHLocationHelper(AppContext.context);
        }
        return locationHelper;
    }

    public void release() {
        if (instance != null && locationHelper != null) {
            if (null != locationHelper) {
                locationHelper.clearListeners();
            }
        }
        instance = null;
    }
}
