/*
 * Dialog button handler that closes the activity's fix-path dialog when one is held, and does
 * nothing when the reference is null.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

public class PathSelectorCancelListener implements DialogInterface.OnClickListener {
    final DownloadPathSelectorActivity activity;

    public PathSelectorCancelListener(DownloadPathSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(DownloadPathSelectorActivity.getFixPathDialog(this.activity) != null) {
            DownloadPathSelectorActivity.getFixPathDialog(this.activity).dismiss();
        }
    }
}
