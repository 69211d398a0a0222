/*
 * Handles the camera choice in an image-source dialog. It checks the storage and camera
 * permissions and requests whichever are missing. Once both are held, it launches the
 * image-capture activity, which writes to a JPEG file named by timestamp. It stores the intent and
 * target path in static fields of NewsPortalWebview, where UploadResultReceiver reads them back
 * when the result arrives under request code 1.
 */
package com.qihoo360.newssdk.page.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import unnamed.ImageFileCache;
import unnamed.PermissionHelper;

class CameraClickListener implements View.OnClickListener {
    private final NewsPortalWebview portal;
    private final AlertDialog alertDialog;

    CameraClickListener(NewsPortalWebview portal, AlertDialog alertDialog) {
        this.portal = portal;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            /**当存储卡权限和调用照相机全部被禁止 同时请求权限*/
            if (!PermissionHelper.hasPermission(NewsPortalWebview.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionHelper
                .hasPermission(NewsPortalWebview.mActivity, Manifest.permission.CAMERA)) {
                // Permission requests are not awaited: the capture intent is launched only on a
                // later click, once both permissions are held.
                PermissionHelper.requestPermissions(NewsPortalWebview.mActivity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                }, 1);
            } else if (!PermissionHelper.hasPermission(NewsPortalWebview.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionHelper.requestPermissions(NewsPortalWebview.mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            } else if (!PermissionHelper.hasPermission(NewsPortalWebview.mActivity, Manifest.permission.CAMERA)) {
                PermissionHelper.requestPermissions(NewsPortalWebview.mActivity, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
            NewsPortalWebview.mSourceIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name comes from the current time in milliseconds, so a clock reading of 1234
            // gives "1234.jpg"; two captures in the same millisecond would share a file.
            String fileNameV = String.valueOf(System.currentTimeMillis()) + ".jpg";
            // filePath is set before launching, so the camera branch of UploadResultReceiver can
            // read the photo from here even when the result carries no data intent.
            NewsPortalWebview.filePath = ImageFileCache.imageDir + "/" + fileNameV;
            Uri cameraUri = Uri.fromFile(new File(NewsPortalWebview.filePath));
            NewsPortalWebview.mSourceIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Request code 1 is the value UploadResultReceiver treats as a camera result; the
            // gallery path uses 0.
            NewsPortalWebview.mActivity.startActivityForResult(NewsPortalWebview.mSourceIntent, 1);
            }
        } catch (Exception e) {
        }
        // The dialog closes on every path, including after a permission request or a swallowed
        // exception, so the user must reopen it once permission is granted.
        alertDialog.dismiss();
    }
}
