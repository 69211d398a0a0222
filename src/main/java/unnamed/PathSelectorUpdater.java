/*
 * Posted by PathSelectorLoader once volumes are loaded; it refreshes the current folder of the
 * loader's activity.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

class PathSelectorUpdater implements Runnable {
    final PathSelectorLoader loader;

    PathSelectorUpdater(PathSelectorLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        DownloadPathSelectorActivity.refreshCurrentDir(this.loader.activity);
    }
}
