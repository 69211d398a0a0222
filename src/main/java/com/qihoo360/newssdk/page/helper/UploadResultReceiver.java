/*
 * Receives a broadcast relaying an activity result, then turns the captured or picked image into a
 * Base64 string and hands it to NewsPortalWebview.uploadImageMsg. Request code 1 marks a camera
 * capture from CameraClickListener and 0 a gallery pick from GalleryClickListener. Result code -1
 * is Activity.RESULT_OK. The camera branch reads the static filePath and mSourceIntent those
 * listeners stored before launching.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import unnamed.ImageFileCache;

final class UploadResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        if (!intent.getAction().equals("ACTION_QIHOO_NEWSDK_UPLOADIMG_ONACTIVITYRESULT")) {
            return;
        }

        // The defaults, request code -1 and result code 0, match neither branch below, so a
        // broadcast missing these extras is ignored.
        int mRequestCode = intent.getIntExtra("requestCode", -1);
        int mResultCode = intent.getIntExtra("resultCode", 0);
        Intent mIntent = intent.getParcelableExtra("data");

        // The camera branch does not require a data intent, because the capture was written to
        // filePath.
        if (mResultCode == -1 && mRequestCode == 1) { // 拍照
            try {
                Bitmap bitmap = null;
                if (NewsPortalWebview.filePath != null) {
                    // If no file exists at the saved path, the photo path is resolved from the
                    // source intent and the returned data instead.
                    boolean isExists = ImageFileCache.fileExists(NewsPortalWebview.filePath);
                    if (isExists) {
                        bitmap = ImageFileCache.decodeFile(NewsPortalWebview.filePath);
                    } else {
                        String path = ImageFileCache.getPhotoPath(NewsPortalWebview.mActivity, NewsPortalWebview.mSourceIntent,
                            mIntent);
                        if (path != null) {
                            bitmap = ImageFileCache.decodeFile(path);
                        }
                    }
                } else {
                    String path = ImageFileCache.getPhotoPath(NewsPortalWebview.mActivity, NewsPortalWebview.mSourceIntent, mIntent);
                    if (path != null) {
                        bitmap = ImageFileCache.decodeFile(path);
                    }
                }
                if (bitmap != null) {
                    // A copy is saved under a new timestamped name before the scaled version is
                    // encoded.
                    String saveName = System.currentTimeMillis() + ".jpg";
                    ImageFileCache.saveBitmap(NewsPortalWebview.mActivity, bitmap, saveName);
                  // The bitmap is scaled with bounds 300 and 400 before encoding, and the upload
                  // is skipped if encoding returns null.
                  String base64 = ImageFileCache.bitmapToBase64(
                      ImageFileCache.scaleBitmap(bitmap, 300, 400));
                  if (NewsPortalWebview.DEBUG) {
                    Log.d("NewsPortalWebview", "Base64的Bitmap数据：" + base64);
                    }
                    if (base64 != null) {
                        NewsPortalWebview.uploadImageMsg(base64);
                    }
                }
            } catch (Exception e) {}
            // Returning here keeps a camera result from reaching the gallery check.
            return;
        }
        // A gallery pick needs the data intent, because the chosen image is resolved from it.
        if (mResultCode == -1 && mRequestCode == 0 && mIntent != null) { // 图库
            try {
                if (NewsPortalWebview.DEBUG) {
                    Log.d("JDOE", "requestCode=    " + mRequestCode);
                }
                String filename = ImageFileCache.getPickedImagePath(mIntent, NewsPortalWebview.mActivity);
                if (NewsPortalWebview.DEBUG) {
                    Log.d("NewsPortalWebview", "pick image filename:" + filename);
                }
                if (filename != null) {
                    if (NewsPortalWebview.DEBUG) {
                        Log.d("NewsPortalWebview", "fileName" + filename);
                    }
                    // Decoding, scaling and encoding happen in one chain; an exception from any of
                    // them is caught below, so nothing is uploaded.
                    String base64 = ImageFileCache.bitmapToBase64(
                        ImageFileCache.scaleBitmap(ImageFileCache.decodeFile(filename), 300, 400));
                    if (NewsPortalWebview.DEBUG) {
                        Log.d("NewsPortalWebview", "Base64的Bitmap数据：" + base64);
                    }
                    if (NewsPortalWebview.DEBUG)
                        Log.d("JDOE", "uploadImageMsg=    " + base64);
                    if (base64 != null) {
                        NewsPortalWebview.uploadImageMsg(base64);
                    }
                }
            } catch (Exception e) {}

            return;
        }
    }
}
