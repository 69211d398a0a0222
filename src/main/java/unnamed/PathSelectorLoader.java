/*
 * Runnable that loads storage volumes into DownloadPathSelectorActivity and then posts
 * PathSelectorUpdater to the activity's handler to refresh the current folder. It skips all work
 * once the activity is finishing.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

import java.util.Iterator;

public class PathSelectorLoader implements Runnable {
    final DownloadPathSelectorActivity activity;

    public PathSelectorLoader(DownloadPathSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!this.activity.isFinishing()) {
            DownloadPathSelectorActivity.setStorageInfos(this.activity, StoragePathUtils.getVolumes());
            Iterator storageIterator = DownloadPathSelectorActivity.getStorageInfos(this.activity).iterator();
            while(storageIterator.hasNext()) {
                StoragePathEntry storage = (StoragePathEntry) storageIterator.next();
                // Volumes with a null path are skipped. Each remaining path is appended to the
                // writable list without clearing it first, so /storage/sd/ is added as
                // /storage/sd.
                if(storage.path != null) {
                    // drop the trailing separator
                    DownloadPathSelectorActivity.getWritablePaths(this.activity).add(storage.path.substring(0, storage.path.length() - 1));
                }
            }

            if(!TextUtils.isEmpty(StoragePathUtils.getStorageRoot())) {
                // The folder flag is set only when a storage root exists and more than one volume
                // was found.
                if(DownloadPathSelectorActivity.getStorageInfos(this.activity).size() > 1) {
                    DownloadPathSelectorActivity.setFolderFlag(this.activity, true);
                }
            }

            DownloadPathSelectorActivity.getHandler(this.activity).post(new PathSelectorUpdater(this));
        }
    }
}
