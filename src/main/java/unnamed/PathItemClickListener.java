/*
 * Click handler for the breadcrumb list of DownloadPathSelectorActivity. The clicked position
 * indexes the crumb path list, and the activity navigates to that path.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

public class PathItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadPathSelectorActivity activity;

    public PathItemClickListener(DownloadPathSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored when the crumb list is null or the position lies past its end.
        if(DownloadPathSelectorActivity.getCrumbPaths(this.activity) != null && position < DownloadPathSelectorActivity.getCrumbPaths(this.activity).size()) {
            String crumbPath = (String) DownloadPathSelectorActivity.getCrumbPaths(this.activity).get(position);
            this.activity.navigateTo(crumbPath);
        }
    }
}
