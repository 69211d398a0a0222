/*
 * Checks in the background whether a package is installed and, if not, whether its downloaded file
 * is still on disk, then passes both answers and the file path to a CheckCallback. Along the way
 * it clears LocalAppUtil.loading and fills the shared launchable-app list in LocalAppUtil when
 * that list is empty.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

final class FileCheckTask extends BackgroundTask2<String, Void, boolean[]> {
    final String packageName;
    final String fileName;
    final CheckCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute; it stays null when the package is
     * installed and may name a missing file when downloaded is false.
     */
    String filePath;
    FileCheckTask(String[] a_params, String a_packageName, String a_fileName, CheckCallback cb) {
        super(a_params);
        filePath = null;
        packageName = a_packageName;
        fileName = a_fileName;
        callback = cb;
    }

    @SuppressWarnings("rawtypes")
    @Override protected boolean[] doInBackground(String... a_params) {
        LocalAppUtil.loading = false;
        // The cached list is only replaced when collectLaunchableApps returns non-null, so a null
        // result leaves it empty.
        if(LocalAppUtil.appInfos.size() <= 0) {
            Vector vect = LocalAppUtil.collectLaunchableApps(false);
            if(vect != null) {
                LocalAppUtil.appInfos.clear();
                LocalAppUtil.appInfos.addAll(vect);
            }
        }
        boolean installed = LocalAppUtil.isAppInstalled(packageName);
        boolean downloaded = false;
        if(!installed) {
            filePath = DownloadDatabase.getDownloadedFilePath(AppContext.context, fileName, 200);
            // A recorded path counts as downloaded only if the file still exists.
            if(filePath != null && (new File(filePath).exists())) {
                downloaded = true;
            }
        }
        boolean[] result = new boolean[2];
        result[0] = installed;
        result[1] = downloaded;
        return result;
    }

    @Override protected void onPostExecute(boolean[] a_result) {
        // Index 0 is installed and index 1 downloaded, the order doInBackground fills; a null
        // callback drops the result.
        if(callback != null) callback.onResult(a_result[0], a_result[1], filePath);
    }
}
