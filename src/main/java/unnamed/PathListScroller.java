/*
 * Runnable that selects the last breadcrumb in the crumbs view so the deepest folder is in view;
 * with no crumb names it does nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

public class PathListScroller implements Runnable {
    final DownloadPathSelectorActivity activity;

    public PathListScroller(DownloadPathSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(DownloadPathSelectorActivity.getCrumbNames(this.activity) != null) {
            if(DownloadPathSelectorActivity.getCrumbNames(this.activity).size() > 0) {
                // For example, three names select index 2.
                DownloadPathSelectorActivity.getCrumbsView(this.activity).setSelection(DownloadPathSelectorActivity.getCrumbNames(this.activity).size() - 1);
            }
        }
    }
}
