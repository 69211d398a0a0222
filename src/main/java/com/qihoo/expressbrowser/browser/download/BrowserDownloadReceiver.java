package com.qihoo.expressbrowser.browser.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import unnamed.DialogUtil;
import unnamed.DownloadCompleteToast;
import unnamed.ShareUtil;
import unnamed.ToastManager;

/**
 * Registered by BrowserActivity while it lives: reacts to the broadcasts that DownloadInfo sends
 * when a download completes.
 */
public class BrowserDownloadReceiver extends BroadcastReceiver {
    private final BrowserActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BrowserDownloadReceiver(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.qihoobrowser.DOWNLOAD_COMPLETED".equals(action)) {
            if ("imageShare".equalsIgnoreCase(intent.getStringExtra("mimetype"))) {
                // A shared picture is handed to the browser, whose onNewIntent shares the file.
                activity.startActivity(new Intent(intent).setClass(activity, BrowserActivity.class));
            } else {
                handler.post(new DownloadCompleteToast(this));
            }
        } else if ("android.intent.action.DOWNLOAD_UPDATE_COMPLETED".equals(action)) {
            // The update package is checked against its md5 before it is installed.
            DialogUtil.runBackgroundDownload(activity, intent.getStringExtra("filename"),
                    intent.getStringExtra("title"), intent.getStringExtra("mimetype"),
                    intent.getStringExtra("md5"), intent.getLongExtra("id", -1L));
        } else if ("android.intent.action.ACTION_DOWNLOAD_SHARE_PHOTO".equals(action)) {
            String title = intent.getStringExtra("title");
            ShareUtil.shareFile(activity, title, title, intent.getStringExtra("url"),
                    intent.getStringExtra("uri"), 0);
        } else if ("android.intent.action.ACTION_DOWNLOAD_SYNC_IMAGE_COMPLETED".equals(action)) {
            ToastManager.getInstance().show(activity, R.string.kantumode2_already_saved);
        }
    }
}
