/*
 * Turns a collection of download records into Android notifications and hands every post to the
 * DownloadBridge controller. showNotifications first walks the records: status 192 refreshes a
 * progress notification, and finished statuses cancel it. It then sorts visibility-1 records into
 * app-install, completed-summary and failure-summary notifications, and sends a hide broadcast for
 * the rest. After posting a category, it writes visibility 0 to those records, so a later pass
 * routes them to the hide list. startTimes keeps one timestamp per download across progress
 * updates.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qihoo.expressbrowser.browser.download.DownloadReceiver;
import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

import java.util.ArrayList;
import java.util.Collection;

public class DownloadNotificationManager {

    Context context;
    /**
     * Receives every show and cancel-task request; the NotificationManager is only used directly
     * to cancel the two summary ids.
     */
    private DownloadBridge controller;

    public static DownloadState displayState = DownloadState.invisible;

    NotificationIconProvider iconProvider;

    public DownloadNotificationManager(Context context, DownloadBridge controller) {
        super();
        this.context = context;
        this.controller = controller;
        iconProvider=new NotificationIconProvider(context);
    }

    /**
     * Holds the collection's monitor for both passes, so code that synchronizes on the same
     * collection cannot change it mid-iteration; dispatch always runs before categorization.
     */
    public void showNotifications(Collection<DownloadInfo> downloads) {
        synchronized (downloads) {
            dispatchNotifications(downloads);
            showByCategory(downloads);
        }
    }

    private void dispatchNotifications(Collection<DownloadInfo> downloads) {
        for (DownloadInfo download : downloads) {
            if (download == null){
                continue;
            }
            // Only status 192 gets a progress notification; statuses accepted by isFinished have
            // their task cancelled, and any other status is left untouched here.
            if (download.status == 192) {
                handleDownload(download);
            } else if (isFinished(download)) {
                cancelNotification(download.id);
            }
        }
    }

    /**
     * Status 200 counts as finished only when caller is not "adsdk", so such ad downloads keep
     * their id for the install prompt that showByCategory posts under that same id.
     */
    private boolean isFinished(DownloadInfo download) {
        return download.status == 190 || download.status == 193 ||download.status == 195
                || download.status == 196 || (download.status == 200 && !"adsdk".equals(download.caller));
    }

    /**
     * The id is appended to the all-downloads URI and parsed straight back out, so cancelTask
     * receives downloadId unchanged.
     */
    private void cancelNotification(long downloadId) {
        Uri downloadUri = ContentUris.withAppendedId(
                DownloadContract.allDownloadsUri, downloadId);
        controller.cancelTask(ContentUris.parseId(downloadUri));
    }

    /**
     * Acts only when isInProgress holds. A checkNetwork result of 2 hides the notification.
     * Statuses 195 and 196 show progress only while a network is available and are hidden
     * otherwise. Every other case shows progress, after first cancelling both summary
     * notifications.
     */
    private void handleDownload(DownloadInfo download) {
        if (isInProgress(download)) {
            int reason = download.checkNetwork();
            if (reason == 2) {
                sendHideBroadcast(download.id);
            } else if (download.status == 195 || download.status == 196) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    cancelSummaryNotifications();
                    showProgressNotification(download);
                }else{
                    sendHideBroadcast(download.id);
                }
            }else {
                cancelSummaryNotifications();
                showProgressNotification(download);
            }
        }
    }

    /**
     * Removes the summary notifications with fixed ids 10002 and 10003 that
     * showCompletedListNotification and showTickerListNotification post.
     */
    private void cancelSummaryNotifications() {
        NotificationManager nfm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nfm != null){
            nfm.cancel(10002);
            nfm.cancel(10003);
        }
    }

    /**
     * Keyed by the download id cast to int; an entry is written on the first progress update and
     * never removed in this class, so every later update reuses that time.
     */
    private SparseArray<Long> startTimes = new SparseArray<Long>();

    /**
     * Builds an ongoing notification that opens DownloadActivity, showing the title, byte counts,
     * speed and a 0–100 bar. Any exception, including a second build failure, is printed and
     * nothing is posted.
     */
    private void showProgressNotification(DownloadInfo download) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, DownloadActivity.class);
            int key = (int) download.id;
            long time;
            if (startTimes.get(key) == null) {
                time = System.currentTimeMillis();
                startTimes.put(key, time);
            } else {
                time = startTimes.get(key);
            }

            // On API 19 the start time becomes the intent data; PendingIntent matching compares
            // data, so downloads with different start times get distinct content intents.
            if(Build.VERSION.SDK_INT == 19) {
                intent.setData(Uri.parse(Long.toString(time)));
            }
            ProgressInfo progressInfo = new ProgressInfo(this, download);
            StringBuffer pText = buildProgressText(progressInfo);

            // Skips posting when totalBytes is 0, which also keeps the percentage from dividing by
            // zero; e.g. 250 of 1000 bytes gives a bar at 25.
            if (progressInfo.totalBytes != 0) {
                NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, "com.qihoo.browser.REMINDER_NOTIFICATION_CHANNEL_ID")
                        .setWhen(time)
                        .setLargeIcon(BitmapFactory.decodeResource(AppContext.appContext.getResources(), progressInfo.iconResId))
                        .setSmallIcon(iconProvider.getDownloadingIcon())
                        .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
                        .setOngoing(true)
                        .setContentText(pText + "     " + progressInfo.speedText + "/s")
                        .setContentTitle(download.title)
                        .setProgress(100, (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes), false);
                Notification notification;
                // If build throws, it retries once with the error small icon; a second throw
                // escapes to the outer catch.
                try {
                    notification = builder.build();
                } catch (Exception e) {
                    builder.setSmallIcon(iconProvider.getErrorIcon());
                    notification = builder.build();
                }
                postNotification(context, download.id, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts records into four lists and then posts each category. Only visibility-1 records become
     * notifications. An "adsdk" success with any other visibility lands in none of the lists, so
     * it is neither shown nor hidden.
     */
    private void showByCategory(Collection<DownloadInfo> downloads) {
        ArrayList<DownloadInfo> apkInstall = new ArrayList<>();
        ArrayList<DownloadInfo> ticker = new ArrayList<>();
        ArrayList<DownloadInfo> list = new ArrayList<>();
        ArrayList<DownloadInfo> hide = new ArrayList<>();
        for (DownloadInfo download : downloads) {
            if (download == null){
                continue;
            }
            // One record with status 192 aborts the whole pass, so no install, summary or hide
            // step runs while any download has that status.
            if (download.status == 192) {
                return;
            }
            if ("adsdk".equals(download.caller) && DownloadContract.isSuccess(download.status)) {
                if (download.visibility == 1){
                    apkInstall.add(download);
                }
            } else if (DownloadContract.isSuccess(download.status) && download.visibility == 1) {
                ticker.add(download);
            } else if (DownloadContract.isError(download.status) && download.visibility == 1) {
                list.add(download);
            } else {
                hide.add(download);
            }
        }
        // Successful records go to the completed summary and error records to the failure summary;
        // each list method returns at once on an empty list.
        showApkInstallNotifications(apkInstall);
        showCompletedListNotification(ticker);
        showTickerListNotification(list);
        hideNotifications(hide);
    }

    /**
     * Posts one auto-cancelling install prompt per downloaded file, keyed by the download id;
     * tapping it broadcasts DOWNLOAD_OPEN to DownloadReceiver. Records with an empty filePath are
     * skipped.
     */
    private void showApkInstallNotifications(ArrayList<DownloadInfo> downloads) {
        try {
            if (downloads.size() == 0) return;
            PackageManager pm = context.getPackageManager();
            for (DownloadInfo download : downloads) {
                if (TextUtils.isEmpty(download.filePath)) continue;
                String mAppName = "";
                Bitmap mIcon = null;
                try {
                    PackageInfo pInfo = pm.getPackageArchiveInfo(download.filePath,
                            PackageManager.GET_ACTIVITIES);
                    if (pInfo != null) {
                        ApplicationInfo appInfo = pInfo.applicationInfo;
                        // Pointing both source paths at the archive lets PackageManager load the
                        // label and icon from the uninstalled file.
                        appInfo.sourceDir = download.filePath;
                        appInfo.publicSourceDir = download.filePath;


                        String appName = (String)pm.getApplicationLabel(appInfo);
                        mAppName = appName;
                        try {
                            Drawable drawable = pm.getApplicationIcon(appInfo);
                            mAppName = appName;
                            mIcon = BitmapUtil.drawableToBitmap(drawable
                                    , drawable.getIntrinsicWidth()
                                    , drawable.getIntrinsicHeight());

                        } catch (Exception e) {
                            mAppName = appName;
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Falls back to the app's main notification icon when the archive gave no icon or
                // ChannelConfig.isIconReplaced is set; an unreadable archive also leaves the app
                // name empty in the title.
                if( mIcon == null || ChannelConfig.isIconReplaced) {
                    mIcon = BitmapFactory.decodeResource(AppContext.appContext.getResources(), 
                        ChannelConfig.resolveIconResId(R.drawable.notify_app_main));
                }
                Intent intent = new Intent("android.intent.action.DOWNLOAD_OPEN");
                intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                intent.setData(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, download.id));
                NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, "com.qihoo.browser.REMINDER_NOTIFICATION_CHANNEL_ID")
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(mIcon)
                        .setSmallIcon(iconProvider.getDownloadingIcon())
                        .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0))
                        .setAutoCancel(true)
                        .setContentText(context.getResources().getString(R.string.open_file))
                        .setContentTitle(context.getResources().getString(R.string.open_new_app, mAppName));

                Notification notification;
                try {
                    notification = builder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                    builder.setSmallIcon(iconProvider.getErrorIcon());

                    notification = builder.build();
                }
                postNotification(context, download.id, notification);
            }
            // Runs only after the loop, so an exception on any record skips the visibility reset
            // for all of them.
            resetVisibility(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one auto-cancelling summary under the fixed id 10002 with the record count in the
     * title, so each pass replaces the previous summary rather than adding another.
     */
    private void showCompletedListNotification(ArrayList<DownloadInfo> downloads) {
        try {
            final int group = downloads.size();
            if (group == 0) return;

            Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
            // The tap intent carries only the first record's id; e.g. three completions show a
            // count of 3 but point at downloads.get(0).
            intent.setData(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, downloads.get(0).id));

            NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, "com.qihoo.browser.REMINDER_NOTIFICATION_CHANNEL_ID")
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.appContext.getResources()
                            , ChannelConfig.resolveIconResId(R.drawable.notify_app_main)))
                    .setSmallIcon(iconProvider.getDownloadingIcon())
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0))
                    .setAutoCancel(true)
                    .setContentText(AppContext.appContext.getResources().getString(R.string.download_click_to_view))
                    .setContentTitle(AppContext.appContext.getResources().getString(R.string.download_m_s_completed, group));

            Notification notification;
            try {
                notification = builder.build();
            } catch (Exception ex) {
                ex.printStackTrace();

                builder.setSmallIcon(iconProvider.getErrorIcon());

                notification = builder.build();
            }
            postNotification(context, 10002L, notification);
            resetVisibility(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure summary under the fixed id 10003, with the error large icon and the count in both
     * title and ticker. It has no error-icon retry, so a build failure posts nothing.
     */
    private void showTickerListNotification(ArrayList<DownloadInfo> downloads) {
        try {
            final int group = downloads.size();
            if (group == 0) return;

            Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
            intent.setData(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, downloads.get(0).id));

            Notification notification = NotificationUtils.createBuilder(context, "com.qihoo.browser.REMINDER_NOTIFICATION_CHANNEL_ID")
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.appContext.getResources()
                            , ChannelConfig.resolveIconResId(R.drawable.notification_error_download)))
                    .setSmallIcon(iconProvider.getCompletedIcon())
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0))
                    .setAutoCancel(true)
                    .setContentText(AppContext.appContext.getResources().getString(R.string.download_click_to_view))
                    .setContentTitle(AppContext.appContext.getResources().getString(R.string.download_m_s_fail, group))
                    .setTicker(AppContext.appContext.getResources().getString(R.string.download_m_s_fail, group))
                    .build();
            postNotification(context, 10003L, notification);
            resetVisibility(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DOWNLOAD_HIDE broadcast for each record; nothing is cancelled here directly.
     */
    private void hideNotifications(ArrayList<DownloadInfo> downloads) {
        for (DownloadInfo download : downloads) {
            sendHideBroadcast(download.id);
        }
    }

    /**
     * Writes visibility 0 to each record's row with one content-resolver update per record; on the
     * next pass these records fail the visibility == 1 checks and go to the hide list.
     */
    private void resetVisibility(Collection<DownloadInfo> downloads) {
        for (DownloadInfo download : downloads) {
            ContentValues values = new ContentValues();
            values.put("visibility", 0);
            context.getContentResolver().update(download.getAllDownloadsUri(), values, null, null);
        }
    }

    /**
     * Posts a single notification for one download, outside the showNotifications pass, keyed by
     * downloadId and stamped with the caller's time. A null or empty title falls back to the
     * unknown-title string.
     */
    public void showDownloadNotification(long downloadId, String title, int status, int visibility, long time) {
        try {
            if (title == null || title.length() == 0) {
                title = AppContext.appContext.getResources().getString(R.string.download_unknown_title);
            }

            Uri downloadUri = ContentUris.withAppendedId(
                    DownloadContract.allDownloadsUri, downloadId);
            String subText = null;

            Intent intent;
            // Errors open the download list. Successes open the file via DOWNLOAD_OPEN, unless
            // visibility is 5, which opens the list instead.
            if (DownloadContract.isError(status)) {
                subText = AppContext.appContext.getResources().getString(R.string.string_7f09049e);
                intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            } else {
                subText = AppContext.appContext.getResources().getString(
                        R.string.download_click_to_open);
                if (visibility != 5)
                    intent = new Intent("android.intent.action.DOWNLOAD_OPEN");
                else
                    intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            }
            intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
            intent.setData(downloadUri);

            // Swiping the notification away broadcasts DOWNLOAD_HIDE for the same download URI.
            Intent hideIntent = new Intent("android.intent.action.DOWNLOAD_HIDE");
            hideIntent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
            hideIntent.setData(downloadUri);

            NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, "com.qihoo.browser.REMINDER_NOTIFICATION_CHANNEL_ID")
                    .setSmallIcon(iconProvider.getDownloadingIcon())
                    .setContentTitle(title)
                    .setContentText(subText)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0))
                    .setWhen(time)
                    .setDeleteIntent(PendingIntent.getBroadcast(context, 0, hideIntent, 0));
            // If both builds throw, the exception reaches the outer catch, so postNotification is
            // never handed null from here.
            Notification notification = null;
            try {
                notification = builder.build();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (builder != null) {
                    builder.setSmallIcon(iconProvider.getErrorIcon());

                    notification = builder.build();
                }

            }
            postNotification(context, downloadId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a status from 100 up to but not including 200, and visibility other than 2; e.g.
     * 192 with visibility 1 passes, while 200 does not.
     */
    private boolean isInProgress(DownloadInfo download) {
        return 100 <= download.status && download.status < 200 && download.visibility != 2;
    }

    /**
     * Produces "label  current/total" from the tab label and the formatted sizes; the caller
     * appends the speed.
     */
    private StringBuffer buildProgressText(ProgressInfo progressInfo) {
        String base = AppContext.appContext.getResources().getString(R.string.notification_download_tab);
        StringBuffer pText = new StringBuffer(base);
        pText.append("  ").append(FileSizeUtil.formatFileSize(progressInfo.currentBytes));
        pText.append("/").append(FileSizeUtil.formatFileSize(progressInfo.totalBytes));
        return pText;
    }

    /**
     * Takes the channel path only when the device runs API 26 or later and the app also targets
     * it; otherwise the controller posts without a channel. A channel is built from the
     * notification on every post.
     */
    private void postNotification(Context context, long id, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationUtils.createChannel(context.getString(R.string.download_channel_name), notification);
            controller.showNotificationOnChannel(id, notification, channel);
        } else {
            controller.showNotification(id, notification);
        }
    }

    /**
     * Sends DOWNLOAD_HIDE for the download's URI as an explicit broadcast to DownloadReceiver in
     * this package.
     */
    private void sendHideBroadcast(long downloadId) {
        Intent intent = new Intent("android.intent.action.DOWNLOAD_HIDE");
        intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
        intent.setData(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, downloadId));
        context.sendBroadcast(intent);
    }
}
