/*
 * Dialog button handler that closes the activity's path-select dialog if the activity holds one;
 * PathSelectListener closes the same dialog after navigating.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

public class PathSelectorCloseListener implements DialogInterface.OnClickListener {
    final DownloadPathSelectorActivity activity;

    public PathSelectorCloseListener(DownloadPathSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(DownloadPathSelectorActivity.getPathSelectDialog(this.activity) != null) {
            DownloadPathSelectorActivity.getPathSelectDialog(this.activity).dismiss();
        }
    }
}
