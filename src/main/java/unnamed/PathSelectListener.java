/*
 * Dialog button handler that creates the app's own files folder under the chosen path, opens it in
 * the selector and closes the path dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

import java.io.File;

public class PathSelectListener implements DialogInterface.OnClickListener {
    final DownloadPathSelectorActivity activity;
    final String path;

    public PathSelectListener(DownloadPathSelectorActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String appFilesDir = "/Android/data/" + this.activity.getPackageName() + "/files";
        String targetPath = this.path;
        // append the app's own files folder unless the path already contains it
        if(!this.path.contains(appFilesDir)) {
            // For example, the path /storage/sd with package com.example.app becomes
            // /storage/sd/Android/data/com.example.app/files. A path that already contains that
            // suffix anywhere is used as it is.
            targetPath = new File(targetPath, appFilesDir).getAbsolutePath();
        }

        this.activity.getExternalFilesDir(null);
        FileUtils.mkdirsIfAbsent(targetPath);
        this.activity.navigateTo(targetPath);
        // The dialog is closed only after navigation, and a null dialog is skipped.
        if(DownloadPathSelectorActivity.getPathSelectDialog(this.activity) != null) {
            DownloadPathSelectorActivity.getPathSelectDialog(this.activity).dismiss();
        }
    }
}
