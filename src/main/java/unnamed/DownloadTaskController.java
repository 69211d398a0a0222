package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Actions on downloads from the download list and the file detail screen.
 */
public class DownloadTaskController {
    private static final DownloadTaskController instance = new DownloadTaskController();

    public static DownloadTaskController getInstance() {
        return instance;
    }

    /** Removes the downloads with their files. */
    public int delete(long[] ids) {
        return DownloadDatabase.getInstance().removeTasks(ids);
    }

    public static void resume(Context context, long id) {
        DownloadDatabase.resumeTask(context, id);
    }

    /** The file was renamed to newFile; the record follows it. */
    public static void renameTask(Context context, long id, File newFile) {
        DownloadDatabase.rename(context, id, newFile);
    }
}
