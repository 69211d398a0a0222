package com.qihoo.expressbrowser.browser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asked by a download (DownloadInfo.startSizeLimitActivity; the data is its uri) that is too
 * large for the mobile network. When Wi-Fi is required the download can only wait for it or be
 * cancelled; otherwise the user may also start it at once on the mobile network.
 */
public class SizeLimitActivity extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    private Uri downloadUri;
    private boolean wifiRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadUri = getIntent().getData();
        wifiRequired = getIntent().getBooleanExtra("isWifiRequired", false);
        if (downloadUri == null) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("文件较大");
        if (wifiRequired) {
            builder.setMessage("该文件过大，需要连接 Wi-Fi 后下载")
                    .setPositiveButton("等待 Wi-Fi", this)
                    .setNegativeButton("取消下载", this);
        } else {
            builder.setMessage("该文件较大，建议连接 Wi-Fi 后下载")
                    .setPositiveButton("立即下载", this)
                    .setNegativeButton("等待 Wi-Fi", this);
        }
        builder.setOnCancelListener(this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (wifiRequired) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                getContentResolver().delete(downloadUri, null, null);
            }
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            ContentValues values = new ContentValues();
            values.put("bypass_recommended_size_limit", 1);
            getContentResolver().update(downloadUri, values, null, null);
        }
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}
