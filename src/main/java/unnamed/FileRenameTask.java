/*
 * Applies a file rename chosen in FileDetailActivity to the record it came from, selected by
 * getFrom.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;

import com.qihoo.expressbrowser.browser.download.ui.FileDetailActivity;

import java.io.File;

public class FileRenameTask implements Runnable {
    final String newPath;
    final String oldPath;
    final FileDetailActivity activity;

    public FileRenameTask(FileDetailActivity activity, String newPath, String oldPath) {
        super();
        this.activity = activity;
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    @Override
    public void run() {
        // A value of 1 updates the saved-pages provider row whose local_path equals the old path.
        // A value of 2 renames the download entry and returns its id and new file name to the
        // caller. Any other value does nothing.
        switch(FileDetailActivity.getFrom(this.activity)) {
            case 1: {
                ContentValues values = new ContentValues();
                values.put("local_path", this.newPath);
                this.activity.getContentResolver().update(DownloadsProviderContract.savedPagesUri, values, "local_path=?", new String[]{this.oldPath});
                return;
            }
            case 2: {
                File newFile = new File(this.newPath);
                DownloadTaskController.renameTask(FileDetailActivity.getContext(this.activity), FileDetailActivity.getDownloadId(this.activity), newFile);
                Intent result = new Intent();
                result.putExtra("_id", FileDetailActivity.getDownloadId(this.activity));
                result.putExtra("newName", newFile.getName());
                // -1 is Activity.RESULT_OK; newName carries only the last path segment, not the
                // full path.
                this.activity.setResult(-1, result);
                return;
            }
        }
    }
}
