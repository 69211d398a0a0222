/*
 * Runs a service whose lifecycle callbacks each start a new thread with a task object:
 * NetworkStartTask on creation, ServiceStartTask with the intent on each start command, and
 * ServiceStopTask on destroy. onCreate registers networkCallback with ConnectionEvents once per
 * instance. The running and enabled flags are volatile because those task threads read and write
 * them through the static accessors, which take the service instance explicitly.
 */
package com.qihoo.sdk.report.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ConnectionEvents;
import unnamed.ConnectionListener;
import unnamed.NetworkBinder;
import unnamed.NetworkChangeListener2;
import unnamed.NetworkStartTask;
import unnamed.ServiceStartTask;
import unnamed.ServiceStopTask;

public class NetworkService extends Service {
    private IBinder binder = new NetworkBinder(this);

    /**
     * Volatile, so a write from one task thread is seen by the others without extra locking.
     */
    private volatile boolean running = false;
    private volatile boolean enabled = true;

    /**
     * Guards listener registration so a repeated onCreate on the same instance does not add
     * networkCallback twice.
     */
    private boolean initialized = false;
    private ConnectionListener networkCallback = new NetworkChangeListener2(this);

    public static boolean getRunning(NetworkService service) {
        return service.running;
    }

    /**
     * Returns the value just stored, e.g. setEnabled(s, false) returns false.
     */
    public static boolean setEnabled(NetworkService service, boolean value) {
        service.enabled = value;
        return value;
    }

    public static boolean getEnabled(NetworkService service) {
        return service.enabled;
    }

    public static boolean setRunning(NetworkService service, boolean value) {
        service.running = value;
        return value;
    }

    public static ConnectionListener getNetworkCallback(NetworkService service) {
        return service.networkCallback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (!initialized) {
                ConnectionEvents.addListener(this.getApplicationContext(), networkCallback);
                initialized = true;
            }

            // Startup work runs on a thread named "ns", so onCreate does not block on it.
            NetworkStartTask startTask = new NetworkStartTask(this, false);
            new Thread(startTask, "ns").start();
        } catch (Throwable e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new ServiceStartTask(this, false, intent)).start();

        // START_STICKY lets the system recreate the service after it is killed, and a restart can
        // deliver a null intent to ServiceStartTask.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The stop task is only queued before super.onDestroy, so it can still be running after
        // the service is destroyed.
        new Thread(new ServiceStopTask(this, false)).start();
        super.onDestroy();
    }
}
