/*
 * Binds every client to the same download delegate stub, created once with this service.
 */
package com.qihoo.expressbrowser.homepage.news;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DownloadDelegateStub;
import unnamed.ServiceDownloadDelegate;

public class DownloadDelegateService extends Service {
    private final DownloadDelegateStub mBinder = new ServiceDownloadDelegate(this);

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
