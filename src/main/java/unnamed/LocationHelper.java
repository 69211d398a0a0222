/*
 * Shared base for location helpers: keeps the listener set, the main-thread handler, the last
 * result and the two flags that subclasses and the timeout task read. isLocating marks a request
 * in progress, and hasLocated tells the timeout task whether the request still needs stopping.
 * Subclasses start requests and implement stopLocating, which the timeout calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class LocationHelper {
    protected CopyOnWriteArraySet<LocationCallback> listeners = null;
    /**
     * Built with this helper, so the runnable reads its flags and listeners; subclasses post it to
     * the handler as the request timeout.
     */
    protected final Runnable timeoutTask = new LocationTimeoutRunnable(this);
    protected Context context;
    protected LocationResult result;
    protected boolean isLocating = false;
    protected boolean hasLocated = false;
    protected Handler handler;

    public LocationHelper(Context a_context) {
        context = a_context;
        try {
            // The handler is bound to the main looper, so posted timeouts run on the main thread.
            handler = new Handler(Looper.getMainLooper());
            listeners = new CopyOnWriteArraySet<LocationCallback>();
        } catch(Exception e) {
        }
    }

    public void addListener(LocationCallback a_lsnr) {
        if(!listeners.contains(a_lsnr))
            listeners.add(a_lsnr);
    }

    public void removeListener(LocationCallback a_lsnr) {
        if(listeners.contains(a_lsnr))
            listeners.remove(a_lsnr);
    }

    public void clearListeners() {
        if (listeners != null)
            listeners.clear();
    }

    protected boolean hasLocationPermission() {
        boolean ret = false;
        try {
            // Both fine and coarse location must be granted; any exception counts as not granted.
            ret = hasPermission("android.permission.ACCESS_FINE_LOCATION") && 
                    hasPermission("android.permission.ACCESS_COARSE_LOCATION");
        } catch(Exception e) {}
        return ret;
    }

    abstract protected void stopLocating();

    private boolean hasPermission(String a_perm) {
        return (PackageManager.PERMISSION_GRANTED == context.checkPermission(
                a_perm, android.os.Process.myPid(), android.os.Process.myUid()));
    }
}
