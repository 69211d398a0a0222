package com.qihoo.expressbrowser.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.DownloadBridge;
import unnamed.DownloadContract;
import unnamed.DownloadCursorReader;
import unnamed.DownloadInfo;
import unnamed.DownloadNotificationManager;
import unnamed.DownloadNotifier2;

/**
 * Hosts the download engine. On each start and each change of the downloads provider it reads
 * the rows through DownloadCursorReader (one DownloadInfo per row, refreshed in place), starts
 * those that may run, has finished files scanned and posts the notifications. It stops itself
 * once no download is unfinished, waiting for a retry, or owed a completion notification.
 */
public class DownloadService extends Service implements DownloadBridge {

    /** Rows by id; touched only on the update thread. */
    private final Map<Long, DownloadInfo> downloads = new HashMap<Long, DownloadInfo>();

    private HandlerThread thread;
    private Handler handler;
    private ContentObserver observer;
    private DownloadNotificationManager notifications;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            updateFromProvider();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notifications = new DownloadNotificationManager(this, this);
        thread = new HandlerThread("DownloadService");
        thread.start();
        handler = new Handler(thread.getLooper());
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                requestUpdate();
            }
        };
        getContentResolver().registerContentObserver(DownloadContract.allDownloadsUri, true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestUpdate();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        thread.quit();
        super.onDestroy();
    }

    /** Several changes in a row make one pass. */
    private void requestUpdate() {
        handler.removeCallbacks(update);
        handler.post(update);
    }

    private void updateFromProvider() {
        long now = currentTimeMillis();
        boolean keepService = false;
        long wakeUp = Long.MAX_VALUE;
        Set<Long> gone = new HashSet<Long>(downloads.keySet());
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(DownloadContract.allDownloadsUri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            DownloadCursorReader reader = new DownloadCursorReader(resolver, cursor);
            DownloadNotifier2 notifier = DownloadNotifier2.getInstance(this);
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                gone.remove(id);
                DownloadInfo info = downloads.get(id);
                if (info == null) {
                    info = reader.createDownload(this, this);
                    downloads.put(id, info);
                } else {
                    reader.fillFromCursor(info);
                }
                info.startIfAllowed(now, notifier);
                if (info.isReadyToRun() && info.filePath != null) {
                    scan(info);
                }
                long delay = info.getRemainingDelay(now);
                if (delay == 0 || info.isRecoverable()) {
                    keepService = true;
                } else if (delay > 0) {
                    wakeUp = Math.min(wakeUp, delay);
                }
            }
        } finally {
            cursor.close();
        }
        downloads.keySet().removeAll(gone);
        notifications.showNotifications(downloads.values());
        if (wakeUp != Long.MAX_VALUE) {
            // A download waiting to retry (194) is looked at again when its time comes.
            handler.postDelayed(update, wakeUp);
            keepService = true;
        }
        if (!keepService) {
            stopSelf();
        }
    }

    /** Marks the row scanned and lets the media store index its file. */
    private void scan(final DownloadInfo info) {
        info.scanned = 1;
        ContentValues values = new ContentValues();
        values.put("scanned", 1);
        getContentResolver().update(info.getDownloadUri(), values, null, null);
        MediaScannerConnection.scanFile(this, new String[]{info.filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri != null) {
                            ContentValues scanned = new ContentValues();
                            scanned.put("mediaprovider_uri", uri.toString());
                            getContentResolver().update(info.getDownloadUri(), scanned, null, null);
                        }
                    }
                });
    }

    // ---- DownloadBridge ----

    /** The time written as a finished download's lastmod. */
    @Override
    public long getTaskId() {
        return System.currentTimeMillis();
    }

    @Override
    public NetworkInfo getNetworkInfo(int category) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Removes the notification of the download. */
    @Override
    public void cancelTask(long taskId) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel((int) taskId);
        }
    }

    @Override
    public void showNotification(long id, Notification notification) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify((int) id, notification);
        }
    }

    @TargetApi(26)
    @Override
    public void showNotificationOnChannel(long id, Notification notification, NotificationChannel channel) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(channel);
            nm.notify((int) id, notification);
        }
    }

    /** Broadcasts a download's result to the browser's receivers. */
    @Override
    public void handleIntent(Intent intent) {
        // The package makes it reach the receivers of the manifest too (API 26+).
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void registerThread(Thread thread) {
        thread.start();
    }

    /** Whether the package is installed at the version code or later. */
    @Override
    public boolean checkPackageVersion(int code, String packageName) throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(packageName, 0).versionCode >= code;
    }

    /** Whether the active network is metered; DownloadInfo.checkNetwork reads it so. */
    @Override
    public boolean isPaused() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }

    /** Whether the active network is roaming; DownloadInfo.checkNetwork reads it so. */
    @Override
    public boolean isRunning() {
        NetworkInfo info = getNetworkInfo(0);
        return info != null && info.isRoaming();
    }

    /** The largest download over a mobile network, or null for no limit. */
    @Override
    public Long getStartTime() {
        return android.app.DownloadManager.getMaxBytesOverMobile(this);
    }

    /** The recommended largest download over a mobile network, or null for no limit. */
    @Override
    public Long getEndTime() {
        return android.app.DownloadManager.getRecommendedMaxBytesOverMobile(this);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
