/*
 * Looks up the cached file for an image URL in the background and, if it exists, shows a saved
 * toast and asks MediaScanner to scan its path.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import unnamed.BitmapUtil2;
import unnamed.MediaScanner;

/**
 * 保存图片到本地
 */
class SaveImageTask extends AsyncTask<String, Integer, File> {

    final NewsImagePage page;
    final String imageUrl;

    SaveImageTask(NewsImagePage page, String imageUrl) {
        this.page = page;
        this.imageUrl = imageUrl;
    }

    @Override
    protected File doInBackground(String... uri) {
        return BitmapUtil2.getCachedFile(imageUrl);
    }

    protected void onPostExecute(File file) {
        try {
            // A missing file shows nothing, and exceptions from the toast or scan are caught and
            // ignored.
            if (file != null && file.exists()) {

                Toast.makeText(page, "已保存至sd卡360/images文件夹下", Toast.LENGTH_SHORT)
                    .show();
                MediaScanner mediaScanner = new MediaScanner(page.getApplicationContext());
                mediaScanner.scanFile(file.getAbsolutePath(), null);
            }
        } catch (Exception e) {

        }
        super.onPostExecute(file);
    }
}
