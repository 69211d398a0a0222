package com.qihoo.expressbrowser.browser.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

import unnamed.DownloadContract;
import unnamed.DownloadTask2;
import unnamed.FileTypeUtils;

/**
 * Receives the download notifications' intents (list, open, hide; the data is the row of
 * DownloadContract.allDownloadsUri).
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.DOWNLOAD_LIST".equals(action)) {
            Intent list = new Intent(context, DownloadActivity.class);
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(list);
        } else if ("android.intent.action.DOWNLOAD_OPEN".equals(action)) {
            openDownload(context, intent.getData());
            hideNotification(context, intent.getData());
        } else if ("android.intent.action.DOWNLOAD_HIDE".equals(action)) {
            hideNotification(context, intent.getData());
        }
    }

    private void openDownload(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DownloadTask2 task = new DownloadTask2();
        task.setFilePath(path);
        FileTypeUtils.openFile(context, task);
    }

    /**
     * Cancels the download's notification; a completed download that notified once (visibility 1)
     * stays visible only in the list from now on (visibility 0).
     */
    private void hideNotification(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        long id;
        try {
            id = Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel((int) id);
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"status", "visibility"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()
                    && DownloadContract.isCompleted(cursor.getInt(0)) && cursor.getInt(1) == 1) {
                ContentValues values = new ContentValues();
                values.put("visibility", 0);
                context.getContentResolver().update(uri, values, null, null);
            }
        } catch (Exception e) {
            // the provider may be gone while the notification was shown
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
