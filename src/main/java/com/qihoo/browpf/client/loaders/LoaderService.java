/*
 * Base service whose lifecycle callbacks are all final and each forward to a matching Impl method,
 * which subclasses override instead. The default Impl methods call the Service parent method,
 * except onBindImpl, which returns null so binding is refused unless a subclass overrides it.
 */
package com.qihoo.browpf.client.loaders;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LoaderService extends Service {
    @Override
    public final void onCreate() {
        onCreateImpl();
    }

    /**
     * Overrides should call super.onCreateImpl() so that Service.onCreate still runs.
     */
    public void onCreateImpl() {
        super.onCreate();
    }
    @Override
    public final void onDestroy() {
        onDestroyImpl();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return onStartCommandImpl(intent, flags, startId);
    }

    public int onStartCommandImpl(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroyImpl() {
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return onBindImpl(intent);
    }

    public IBinder onBindImpl(Intent intent) {
        return null;
    }

    @Override
    public final void onRebind(Intent intent) {
        onRebindImpl(intent);
    }

    protected void onRebindImpl(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return onUnbindImpl(intent);
    }

    protected boolean onUnbindImpl(Intent intent) {
        return super.onUnbind(intent);
    }
}
